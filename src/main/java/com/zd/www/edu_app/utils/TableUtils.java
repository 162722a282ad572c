/*
 * Builds the app's table views and converts server data into the string grids those tables
 * display. There are three kinds of table. The first kind is drawn by hand from inflated
 * LinearLayouts: addCustomTable and addSortableTable2 read cell 0 of each row into a separate
 * first column and cell i+1 into the column for header i. The second kind is a SmartTable set up
 * by initAdavanceTableView. The third kind comes from the LockTableView factory methods, which
 * lock the first row and column and forward row clicks and load-more events to callbacks. The
 * generate methods return an ArrayList of rows, with the header at index 0 and one row per source
 * item in the same column order, ready for those factories.
 */
package com.zd.www.edu_app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.utils.DensityUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AbnormalAccess;
import com.zd.www.edu_app.bean.AbnormalTemperature;
import com.zd.www.edu_app.bean.ArticleListItem;
import com.zd.www.edu_app.bean.AssetHandoverDetailItem;
import com.zd.www.edu_app.bean.AssetInventoryPublishListItem;
import com.zd.www.edu_app.bean.AssetInventoryQueryItem;
import com.zd.www.edu_app.bean.AssetUseResult;
import com.zd.www.edu_app.bean.AssignmentProjectItem;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.BuildingAssetQueryListItem;
import com.zd.www.edu_app.bean.DangerDetailListItem;
import com.zd.www.edu_app.bean.DangerInOutListItem;
import com.zd.www.edu_app.bean.DangerUseDetailItem;
import com.zd.www.edu_app.bean.DangerUseListItem;
import com.zd.www.edu_app.bean.DoorRecord;
import com.zd.www.edu_app.bean.DoorRecordDetail;
import com.zd.www.edu_app.bean.ElecDetailInfo;
import com.zd.www.edu_app.bean.ElectScoreInfo;
import com.zd.www.edu_app.bean.Field;
import com.zd.www.edu_app.bean.Goods;
import com.zd.www.edu_app.bean.HomeworkListItem;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MyAssetInventory;
import com.zd.www.edu_app.bean.MyBookBorrowingListItem;
import com.zd.www.edu_app.bean.MyBuyAsset;
import com.zd.www.edu_app.bean.MyCanteenConsumptionListItem;
import com.zd.www.edu_app.bean.MyChargeListItem;
import com.zd.www.edu_app.bean.MyOptionalCourseAttendanceRecordResult;
import com.zd.www.edu_app.bean.MyReceiveAsset;
import com.zd.www.edu_app.bean.OnlineCourseAppraise;
import com.zd.www.edu_app.bean.OnlineCourseCheckListItem;
import com.zd.www.edu_app.bean.OnlineCourseDiscuss;
import com.zd.www.edu_app.bean.OnlineCourseHomework;
import com.zd.www.edu_app.bean.OnlineCourseResource;
import com.zd.www.edu_app.bean.OnlineCourseStudyRecord;
import com.zd.www.edu_app.bean.OnlineCourseTeacher;
import com.zd.www.edu_app.bean.OnlineCourseTest;
import com.zd.www.edu_app.bean.OnlineCourseTestStrategyListItem;
import com.zd.www.edu_app.bean.OptionalClassStuListItem;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.bean.ScoreProject;
import com.zd.www.edu_app.bean.SealApplyDetailItem;
import com.zd.www.edu_app.bean.SealApplyRecordItem;
import com.zd.www.edu_app.bean.SealListItem;
import com.zd.www.edu_app.bean.SealUseRecordItem;
import com.zd.www.edu_app.bean.SignForWordList;
import com.zd.www.edu_app.bean.Stu4AssocTransfer;
import com.zd.www.edu_app.bean.StuAbnormalAccessListItem;
import com.zd.www.edu_app.bean.StuScore;
import com.zd.www.edu_app.bean.Temperature;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.TextValue2;
import com.zd.www.edu_app.bean.VideoLogListItem;
import com.zd.www.edu_app.bean.VisitorRecord;
import com.zd.www.edu_app.callback.CustomTableClickCallback;
import com.zd.www.edu_app.callback.PositionCallback;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.fragment.TemperatureRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless helper apart from the static page counter, so every member is static and called
 * without an instance.
 */
public class TableUtils {
    /**
     * Current page of the paged custom table. It is static, so it is shared by every table
     * addCustomTable builds with paging; building a new paged table resets it to 1, and both
     * buttons' listeners read and change the same value.
     */
    private static int page;

    /**
     * Finishes a load-more cycle started by one of the load-more factories. A null table is
     * ignored so callers can invoke this before the table exists. noMore must not be null, because
     * it is compared through equals on the Boolean.
     */
    public static void completeTableView(LockTableView lockTableView, Boolean noMore) {
        if (lockTableView == null) {
            return;
        }
        // Stops the footer loading state first, so it ends whether or not more data remains.
        lockTableView.getTableScrollView().loadMoreComplete();
        // Only switches the no-more flag on and never turns it back off; a table that reports no
        // more keeps that state until it is rebuilt.
        if (noMore.equals(true)) {
            lockTableView.getTableScrollView().setNoMore(true);
        }
    }

    public static void initSortableTableView(Context context, LinearLayout ll, List<Column> colList, List<List<String>> list, PositionCallback callback) {
        List<List<String>> tmpList = new ArrayList<>();
    }

    /**
     * Builds a scrollable grid whose first column comes from cell 0 of each row and whose other
     * columns come from cells 1..n under the headers in colList. For example, colList [A, B] with
     * a row [x, 90, 85] puts 90 under A and 85 under B. Each row must therefore hold
     * colList.size() + 1 cells. The table is paged through buttons when pagingCallback is given
     * and otherwise scrolls only. x and y restore an earlier scroll offset.
     */
    @SuppressLint("DefaultLocale")
    public static void addCustomTable(Context context, LinearLayout ll, List<String> colList, List<List<String>> list, CustomTableClickCallback callback, PositionCallback pagingCallback, float x, float y) {
        // The cast needs a context that is an Activity, because the layout inflater is taken from
        // it. Any other Context throws ClassCastException.
        Activity activity = (Activity) context;
        // Inflated with a null parent, so the view gets its layout params only when it is added to
        // ll at the end.
        View view = activity.getLayoutInflater().inflate(R.layout.view_custom_table, null);
        LinearLayout ll_page = view.findViewById(R.id.ll_page);
        // A null paging callback means scroll mode, and the page bar is hidden. Otherwise the bar
        // is wired to the shared page counter.
        boolean useScroll = pagingCallback == null;
        if (useScroll) {
            ll_page.setVisibility(View.GONE);
        } else {
            // Each new paged table starts from page 1, because the static counter may still hold
            // the page of a table built earlier.
            page = 1;
            TextView tv_page = view.findViewById(R.id.tv_page);
            Button btn_pre = view.findViewById(R.id.btn_pre);
            // Moves back one page, refreshes the label, hides the previous button once page 1 is
            // reached, and then asks the caller to load the new page.
            btn_pre.setOnClickListener(v -> {
                page--;
                tv_page.setText(String.format("第%d页", page));
                // Hiding with INVISIBLE rather than GONE keeps the button's space, so the label
                // and next button do not shift when page 1 is reached.
                btn_pre.setVisibility(page == 1 ? View.INVISIBLE : View.VISIBLE);
                // The callback gets the page number after the change. Going from page 2 back, it
                // receives 1.
                pagingCallback.fun(page);
            });
            Button btn_nex = view.findViewById(R.id.btn_next);
            // Moves forward one page. The previous button is made visible, because after any
            // forward step the page is at least 2.
            btn_nex.setOnClickListener(v -> {
                page++;
                btn_pre.setVisibility(View.VISIBLE);
                tv_page.setText(String.format("第%d页", page));
                pagingCallback.fun(page);
            });
        }
        HorizontalScrollView scrollView = view.findViewById(R.id.scrollView);
        LinearLayout ll_first_col = view.findViewById(R.id.ll_first_col);
        LinearLayout ll_body = view.findViewById(R.id.ll_body);
        // The fixed first column is filled from cell 0 of every row, in the same order as the body
        // cells, so row j lines up on both sides.
        setSortableTableFirstCol(context, list, ll_first_col);
        // One vertical LinearLayout per header. Each holds a 45dp title cell and then one 45dp
        // cell per data row, so all columns keep the same row heights.
        for (int i = 0; i < colList.size(); i++) {
            // Inflated fresh on each pass, so each column is its own view tree.
            LinearLayout ll_col = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_sortable_table_col, null);
            String title = colList.get(i);
            View tiltView = activity.getLayoutInflater().inflate(R.layout.item_sortable_table_unit, null);
            TextView tv = tiltView.findViewById(R.id.tv);
            tv.setText(title);
            // The title cell wraps its content horizontally, and that width drives how wide the
            // column is drawn.
            UiUtils.setWidthAndHeight(tiltView, LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 45));
            ll_col.addView(tiltView);
            // Walks all rows for this column. An empty list gives columns that hold only the title
            // cell.
            for (int j = 0; j < list.size(); j++) {
                // The offset of one skips cell 0, which already went to the first column. A row
                // shorter than colList.size() + 1 throws IndexOutOfBoundsException.
                String value = list.get(j).get(i + 1);
                TextView tv_unit = new TextView(context);
                tv_unit.setText(value);
                tv_unit.setGravity(Gravity.CENTER);
                tv_unit.setTextColor(0xFF333333);
                // Copies the loop index into an effectively final local so the lambda can capture
                // the row index for this cell.
                int finalJ = j;
                UiUtils.setWidthAndHeight(tv_unit, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                // Any cell click reports its row index together with the current scroll offsets. A
                // caller that rebuilds the table can pass those offsets back as x and y to keep
                // the same position.
                tv_unit.setOnClickListener(v -> {
                    callback.fun(finalJ, scrollView.getScrollX(), scrollView.getScrollY());
                });
                ll_col.addView(tv_unit);
            }
            // The values -2, -2 are WRAP_CONTENT for both sides, so each column is as wide as its
            // widest cell.
            UiUtils.setWidthAndHeight(ll_col, -2, -2);
            ll_body.addView(ll_col);
        }
        // The table is attached before scrolling, because the scroll view has no size until it is
        // laid out inside ll.
        ll.addView(view);
        // Zero on both axes means no restore. Any other value is applied once the view has gone
        // through layout.
        if (x != 0 || y != 0) {
            // post delays scrollTo until after the pending layout pass; an immediate scrollTo on
            // an unmeasured view has no effect. The float offsets are truncated to whole pixels.
            scrollView.post(() -> {
                scrollView.scrollTo((int) x, (int) y);
            });
        }
    }

    /**
     * Builds the same grid as addCustomTable, without paging or cell clicks, but with tappable
     * headers for the columns marked sortable. Tapping one sorts the rows numerically and rebuilds
     * the whole table through sort. The API level N requirement comes from List.sort, which sort
     * uses.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void addSortableTable2(Context context, LinearLayout llParent, List<IdNameBean> colList, List<List<String>> list) {
        Activity activity = (Activity) context;
        View view = activity.getLayoutInflater().inflate(R.layout.view_sortable_table_2, null);
        HorizontalScrollView scrollView = view.findViewById(R.id.scrollView);
        LinearLayout ll_first_col = view.findViewById(R.id.ll_first_col);
        LinearLayout ll_body = view.findViewById(R.id.ll_body);
        // The first column is built from cell 0 before the body, and sort later reorders whole
        // rows, so names stay next to their values after sorting.
        setSortableTableFirstCol(context, list, ll_first_col);
        for (int i = 0; i < colList.size(); i++) {
            LinearLayout ll_col = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_sortable_table_col, null);
            IdNameBean bean = colList.get(i);
            String title = bean.getName();
            View tiltView = activity.getLayoutInflater().inflate(R.layout.item_sortable_table_unit, null);
            TextView tv = tiltView.findViewById(R.id.tv);
            tv.setText(title);
            // Only columns whose bean reports isSortable show the sort icon and get a click
            // listener. All other headers stay plain text.
            if (bean.isSortable()) {
                ImageView iv = tiltView.findViewById(R.id.iv);
                iv.setVisibility(View.VISIBLE);
                // Stores the column index for the lambda. sort adds one to it, because cell 0 is
                // the first column.
                int finalI = i;
                // The toast appears before sorting, because the sort and rebuild run on the UI
                // thread.
                tiltView.setOnClickListener(v -> {
                    UiUtils.showInfo(context, "正在排序");
                    // 先悉数清零
                    for (int j = 0; j < ll_body.getChildCount(); j++) {
                        ((ImageView) ((LinearLayout) ll_body.getChildAt(j)).getChildAt(0).findViewById(R.id.iv))
                                .setImageResource(R.mipmap.ic_sort_0);
                    }
                    // sortType lives on the header bean, and the same colList is passed back when
                    // the table is rebuilt, so the order chosen last survives the rebuild.
                    Integer sortType = bean.getSortType();
                    // No stored order means the column has never been tapped. The first tap always
                    // sorts with type 2, which is ascending in sort.
                    if (sortType == null) {
                        // 第一次点击，直接正序
                        bean.setSortType(2);
                        iv.setImageResource(R.mipmap.ic_sort_1);
                        sort(context, llParent, colList, list, finalI, 2);
                    } else {
                        // Flips between the two orders: a stored 1 (descending) leads to 2
                        // (ascending), and a stored 2 leads to 1. sort runs with the new order
                        // before the bean is updated.
                        int newSortType = sortType == 1 ? 2 : 1;
                        sort(context, llParent, colList, list, finalI, newSortType);
                        // 切换排序方式
                        bean.setSortType(sortType == 1 ? 2 : 1);
                        // Picks the icon that goes with the new order: ic_sort_1 when the order
                        // becomes 2, and ic_sort_2 when it becomes 1.
                        iv.setImageResource(sortType == 1 ? R.mipmap.ic_sort_1 : R.mipmap.ic_sort_2);
                    }
                });
            }
            UiUtils.setWidthAndHeight(tiltView, LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 45));
            ll_col.addView(tiltView);
            for (int j = 0; j < list.size(); j++) {
                // Same layout as the body of addCustomTable: cell i+1 of each row fills the column
                // for header i.
                String value = list.get(j).get(i + 1);
                TextView tv_unit = new TextView(context);
                tv_unit.setText(value);
                tv_unit.setGravity(Gravity.CENTER);
                tv_unit.setTextColor(0xFF333333);
                UiUtils.setWidthAndHeight(tv_unit, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                ll_col.addView(tv_unit);
            }
            UiUtils.setWidthAndHeight(ll_col, -2, -2);
            ll_body.addView(ll_col);
        }
        // Added last, after all columns are built. sort depends on this when it clears llParent
        // and calls this method again.
        llParent.addView(view);
    }

    /**
     * Fills the fixed left column with cell 0 of each row, at the same 45dp height as the body
     * cells so the two sides line up row by row.
     */
    private static void setSortableTableFirstCol(Context context, List<List<String>> list, LinearLayout ll_first_col) {
        for (List<String> strings : list) {
            // Each row must hold at least one cell. An empty row throws IndexOutOfBoundsException.
            String value = strings.get(0);
            TextView tv_unit = new TextView(context);
            tv_unit.setText(value);
            tv_unit.setGravity(Gravity.CENTER);
            tv_unit.setTextColor(0xFF333333);
            // MATCH_PARENT width makes each cell as wide as the first column, which the
            // surrounding layout controls.
            UiUtils.setWidthAndHeight(tv_unit, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
            ll_first_col.addView(tv_unit);
        }
    }

    /**
     * Sorts the row lists in place by the column at finalI and then redraws the table. Because
     * list itself is reordered, the caller's data keeps the new order afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static void sort(Context context, LinearLayout llParent, List<IdNameBean> colList, List<List<String>> list, int finalI, int newSortType) {
        // The comparator parses both cells as floats, so the order is numeric. For example, 3.5,
        // 10 and 2 come out as 2, 3.5, 10 ascending and as 10, 3.5, 2 descending, whereas a text
        // comparison would put 10 before 2.
        list.sort((ls1, ls2) -> {
            // Any cell in the sorted column that cannot be parsed as a float, including an empty
            // string, makes Float.parseFloat throw NumberFormatException during the sort. Sortable
            // columns must therefore hold plain numbers.
            float r1 = Float.parseFloat(ls1.get(finalI + 1));
            float r2 = Float.parseFloat(ls2.get(finalI + 1));
            // Type 1 reverses the operands for descending order. Any other value, including the 2
            // used by the header clicks, gives ascending order.
            if (newSortType == 1) {
                // 倒序
                return Float.compare(r2, r1);
            } else {
                // 正序
                return Float.compare(r1, r2);
            }
        });
        // 将之前的所有组件删除
        llParent.removeAllViews();
        // 然后将排序后的表格添加进去
        addSortableTable2(context, llParent, colList, list);
    }

    /**
     * Configures a SmartTable with fixed column titles and no table title or sequence rulers, then
     * hands it the data list. backgroundFormat sets the content cell backgrounds, so callers
     * control cell coloring through it.
     */
    public static void initAdavanceTableView(Context context, SmartTable table, List<?> list, BaseCellBackgroundFormat<CellInfo> backgroundFormat) {
        // The padding values are in dp and are turned into pixels for this screen before they are
        // passed to the table config.
        int verPadding = DensityUtils.dp2px(context, 12);
        int horPadding = DensityUtils.dp2px(context, 15);
        // The config setters return the config object, so all of them run on one chained
        // expression before setData.
        table.getConfig()
                .setVerticalPadding(verPadding)
                .setHorizontalPadding(verPadding)
                .setFixedTitle(true)
                .setColumnTitleVerticalPadding(horPadding)
                .setColumnTitleHorizontalPadding(horPadding)
                .setShowTableTitle(false)
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setColumnTitleStyle(new FontStyle(context, 15, ContextCompat.getColor(context, R.color.colorPrimaryDark)))
                .setColumnTitleBackground(new BaseBackgroundFormat(context.getResources().getColor(R.color.white)))
                .setContentCellBackgroundFormat(backgroundFormat);
        // Enables pinch zoom, with 2 as the largest and 0.2 as the smallest scale.
        table.setZoom(true, 2, 0.2f);
        //设置表格数据
        table.setData(list);
    }

    /**
     * Builds a read-only LockTableView from lists. lists must have the header at index 0, as the
     * generate methods produce, because the first row is locked. Column widths are clamped to
     * 40..500 and row heights to 20..100, and empty cells show as an empty string.
     */
    public static LockTableView initSimpleTableView(Context context, ViewGroup tableParent, ArrayList<ArrayList<String>> lists) {
        // The table attaches itself to tableParent. The caller only keeps the returned object for
        // later updates.
        LockTableView mLockTableView = new LockTableView(context, tableParent, lists);
        mLockTableView
                .setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setMinColumnWidth(40)//列最小宽度
                .setMaxColumnWidth(500)//列最大宽度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(14)//单位sp
                .setMinRowHeight(20)//行最小高度

                .setCellPadding(10)//设置单元格内边距(dp)
                .setNullableString("")//设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)//设置item焦点颜色
                .show(); //显示表格,此方法必须调用

        // Both pull refresh and load more are switched off, so this table only scrolls.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

        // Returned so callers can reach the scroll view or replace the data later.
        return mLockTableView;
    }

    /**
     * Read-only table with a caller-chosen cell padding in dp. Unlike initSimpleTableView it sets
     * no column or row size limits, and it shows "-" for empty cells.
     */
    public static LockTableView initSimpleTableViewWithPadding(Context context, int padding, ViewGroup tableParent, ArrayList<ArrayList<String>> lists) {
        LockTableView mLockTableView = new LockTableView(context, tableParent, lists);
        mLockTableView
                .setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setTextViewSize(14)//单位sp

                .setCellPadding(padding)//设置单元格内边距(dp)
                .setNullableString("-")//设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)//设置item焦点颜色
                .show(); //显示表格,此方法必须调用

        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

        return mLockTableView;
    }

    /**
     * Read-only table with a fixed padding of 10dp and no column width or row height limits, so
     * long cells keep their natural size. Empty cells show "-".
     */
    public static LockTableView initSimpleTableViewWithoutLimitItemSize(Context context, ViewGroup tableParent, ArrayList<ArrayList<String>> lists) {
        LockTableView mLockTableView = new LockTableView(context, tableParent, lists);
        mLockTableView
                .setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setTextViewSize(14)//单位sp

                .setCellPadding(10)//设置单元格内边距(dp)
                .setNullableString("-")//设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)//设置item焦点颜色
                .show(); //显示表格,此方法必须调用

        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

        return mLockTableView;
    }

    /**
     * Read-only table, size-limited like initSimpleTableView, whose row clicks reach callback. The
     * position is lowered by one before the call, so a caller whose items start after the header
     * row at index 0 can use it directly as an index into its own item list.
     */
    public static LockTableView initTableViewWithClick(Context context, ViewGroup tableParent, ArrayList<ArrayList<String>> lists, PositionCallback callback) {
        // Each call builds a new table in tableParent. Clearing an earlier one is left to the
        // caller.
        LockTableView mLockTableView = new LockTableView(context, tableParent, lists);
        mLockTableView
                .setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setMinColumnWidth(40)//列最小宽度
                .setMaxColumnWidth(500)//列最大宽度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(14)//单位sp
                .setMinRowHeight(20)//行最小高度

                .setCellPadding(10)//设置单元格内边距(dp)
                .setNullableString("-")//设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)//设置item焦点颜色

                .setOnItemClickListenter((v, position) -> callback.fun(position - 1))

                .show(); //显示表格,此方法必须调用

        // Load more stays off here. The variants with a SimpleCallback parameter are the ones that
        // enable it.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

        return mLockTableView;
    }

    /**
     * Clickable table like initTableViewWithClick, but without width or height limits, so cells
     * grow with their content.
     */
    public static LockTableView initTableViewWithClickNew(Context context, ViewGroup tableParent, ArrayList<ArrayList<String>> lists, PositionCallback callback) {
        LockTableView mLockTableView = new LockTableView(context, tableParent, lists);
        mLockTableView
                .setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列

                .setCellPadding(10)//设置单元格内边距(dp)
                .setTextViewSize(14)
                .setNullableString("-")//设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)//设置item焦点颜色

                .setOnItemClickListenter((v, position) -> callback.fun(position - 1))

                .show(); //显示表格,此方法必须调用

        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

        return mLockTableView;
    }

    /**
     * Clickable table that also pages. Reaching the end of the list fires loadCallback. The caller
     * then appends data and calls completeTableView, passing true once the last page is in.
     */
    public static LockTableView initTableViewWithClickAndLoadMoreNew(Context context, ViewGroup tableParent, ArrayList<ArrayList<String>> lists, PositionCallback callback, SimpleCallback loadCallback) {
        LockTableView mLockTableView = new LockTableView(context, tableParent, lists);
        mLockTableView
                .setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setTextViewSize(14)//单位sp

                .setCellPadding(10)//设置单元格内边距(dp)
                .setNullableString("-")//设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)//设置item焦点颜色

                .setOnItemClickListenter((v, position) -> callback.fun(position - 1))

                .show(); //显示表格,此方法必须调用

        // Load more is on and pull refresh is off, so only scrolling to the bottom triggers a
        // load.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

        // The listener must implement both methods. onRefresh is left empty because pull refresh
        // is disabled above.
        mLockTableView.setOnLoadingListener(new LockTableView.OnLoadingListener() {
            @Override
            public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
            }

            @Override
            public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                // The table's current data is not passed on. The callback is expected to fetch the
                // next page by itself and update the table.
                loadCallback.fun();
            }
        });

        return mLockTableView;
    }

    /**
     * Same as initTableViewWithClickAndLoadMoreNew, with a caller-chosen cell padding in dp
     * instead of the fixed 10.
     */
    public static LockTableView initTableViewWithClickAndLoadMoreWithPadding(Context context, int padding, ViewGroup tableParent, ArrayList<ArrayList<String>> lists, PositionCallback callback, SimpleCallback loadCallback) {
        LockTableView mLockTableView = new LockTableView(context, tableParent, lists);
        mLockTableView
                .setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setTextViewSize(14)//单位sp

                .setCellPadding(padding)//设置单元格内边距(dp)
                .setNullableString("-")//设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)//设置item焦点颜色

                .setOnItemClickListenter((v, position) -> callback.fun(position - 1))

                .show(); //显示表格,此方法必须调用

        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

        mLockTableView.setOnLoadingListener(new LockTableView.OnLoadingListener() {
            @Override
            public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {

            }

            @Override
            public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                loadCallback.fun();
            }
        });

        return mLockTableView;
    }

    /**
     * Paged, clickable table for cells with long text. The maximum row height is raised to 1000 so
     * that tall multi-line cells are not cut down to the 100 used by the limited variants.
     */
    public static LockTableView initTableViewWithClickAndLoadMoreForLongText(Context context, ViewGroup tableParent, ArrayList<ArrayList<String>> lists, PositionCallback callback, SimpleCallback loadCallback) {
        LockTableView mLockTableView = new LockTableView(context, tableParent, lists);
        mLockTableView
                .setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setMaxRowHeight(1000)//行最大高度
                .setTextViewSize(14)//单位sp

                .setCellPadding(10)//设置单元格内边距(dp)
                .setNullableString("-")//设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)//设置item焦点颜色

                .setOnItemClickListenter((v, position) -> callback.fun(position - 1))

                .show(); //显示表格,此方法必须调用

        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

        mLockTableView.setOnLoadingListener(new LockTableView.OnLoadingListener() {
            @Override
            public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {

            }

            @Override
            public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                loadCallback.fun();
            }
        });

        return mLockTableView;
    }

    /**
     * Paged, clickable table with the same 40..500 width and 20..100 height limits as
     * initSimpleTableView.
     */
    public static LockTableView initTableViewWithClickAndLoadMore(Context context, ViewGroup tableParent, ArrayList<ArrayList<String>> lists, PositionCallback callback, SimpleCallback loadCallback) {
        LockTableView mLockTableView = new LockTableView(context, tableParent, lists);
        mLockTableView
                .setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setMinColumnWidth(40)//列最小宽度
                .setMaxColumnWidth(500)//列最大宽度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(14)//单位sp
                .setMinRowHeight(20)//行最小高度

                .setCellPadding(10)//设置单元格内边距(dp)
                .setNullableString("-")//设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)//设置item焦点颜色

                .setOnItemClickListenter((v, position) -> callback.fun(position - 1))

                .show(); //显示表格,此方法必须调用

        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

        mLockTableView.setOnLoadingListener(new LockTableView.OnLoadingListener() {
            @Override
            public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {

            }

            @Override
            public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                loadCallback.fun();
            }
        });

        return mLockTableView;
    }

    /**
     * Same as initTableViewWithClickAndLoadMore, except that column 0 gets a fixed width of 80, so
     * the locked first column has one width regardless of its content.
     */
    public static LockTableView initFixed1stColTableViewWithClickAndLoadMore(Context context, ViewGroup tableParent, ArrayList<ArrayList<String>> lists, PositionCallback callback, SimpleCallback loadCallback) {
        LockTableView mLockTableView = new LockTableView(context, tableParent, lists);
        mLockTableView
                .setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setColumnWidth(0, 80)
                .setMinColumnWidth(40)//列最小宽度
                .setMaxColumnWidth(500)//列最大宽度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(14)//单位sp
                .setMinRowHeight(20)//行最小高度

                .setCellPadding(10)//设置单元格内边距(dp)
                .setNullableString("-")//设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)//设置item焦点颜色

                .setOnItemClickListenter((v, position) -> callback.fun(position - 1))

                .show(); //显示表格,此方法必须调用

        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

        mLockTableView.setOnLoadingListener(new LockTableView.OnLoadingListener() {
            @Override
            public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {

            }

            @Override
            public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                loadCallback.fun();
            }
        });

        return mLockTableView;
    }

    /**
     * Overload of initTableViewWithClickAndLoadMore that takes the cell padding in dp as an extra
     * parameter and keeps the same size limits.
     */
    public static LockTableView initTableViewWithClickAndLoadMore(Context context, int padding, ViewGroup tableParent, ArrayList<ArrayList<String>> lists, PositionCallback callback, SimpleCallback loadCallback) {
        LockTableView mLockTableView = new LockTableView(context, tableParent, lists);
        mLockTableView
                .setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setMinColumnWidth(40)//列最小宽度
                .setMaxColumnWidth(500)//列最大宽度
                .setMaxRowHeight(100)//行最大高度
                .setTextViewSize(14)//单位sp
                .setMinRowHeight(20)//行最小高度

                .setCellPadding(padding)//设置单元格内边距(dp)
                .setNullableString("-")//设置空值字符串
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)//设置item焦点颜色

                .setOnItemClickListenter((v, position) -> callback.fun(position - 1))

                .show(); //显示表格,此方法必须调用

        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);

        mLockTableView.setOnLoadingListener(new LockTableView.OnLoadingListener() {
            @Override
            public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {

            }

            @Override
            public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                loadCallback.fun();
            }
        });

        return mLockTableView;
    }

    /**
     * Turns attendance rows into a five-column grid: student, date, attendance text, last editor
     * and last edit date. It returns the header row alone for an empty list.
     */
    public static ArrayList<ArrayList<String>> generateTableData(List<MyOptionalCourseAttendanceRecordResult.RowsBean> rows) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("学生姓名");
        titleList.add("日期");
        titleList.add("考勤");
        titleList.add("最后考勤人");
        titleList.add("最后考勤日期");
        // Each row adds its cells in the same order as the titles above. Adding or moving a column
        // means changing both lists in step.
        for (MyOptionalCourseAttendanceRecordResult.RowsBean bean : rows) {
            ArrayList<String> l = new ArrayList<>();
            l.add(bean.getStu_name());
            l.add(bean.getDate());
            l.add(bean.getType_text());
            l.add(bean.getUpdate_name());
            l.add(bean.getUpdate_date());
            lists.add(l);
        }

        return lists;
    }

    /**
     * Grid of items that can be requested, in eight columns. The numeric count is turned into text
     * by concatenation, and three free-text fields pass through StringUtils.insertLineFeedNew with
     * different length arguments per column.
     */
    public static ArrayList<ArrayList<String>> generateAssetUseTableData(List<AssetUseResult.RowsBean> rows) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("物品名称");
        titleList.add("可领用数量");
        titleList.add("物品类型");
        titleList.add("购置日期");
        titleList.add("物品管理员");
        titleList.add("单位");
        titleList.add("存放地点");
        titleList.add("编号");
        for (AssetUseResult.RowsBean bean : rows) {
            ArrayList<String> l = new ArrayList<>();
            // The second argument to insertLineFeedNew differs by column (15 for the name, 5 for
            // the type, 7 for the place), so each column is handled with its own length.
            l.add(StringUtils.insertLineFeedNew(bean.getAsset_name(), 15));
            // Concatenating with an empty string turns the count into text.
            l.add(bean.getAlteration_number() + "");
            l.add(StringUtils.insertLineFeedNew(bean.getAsset_type_text(), 5));
            l.add(bean.getPurchase_date_text());
            l.add(bean.getManage_info());
            l.add(bean.getUnit());
            l.add(StringUtils.insertLineFeedNew(bean.getStorage_place(), 7));
            l.add(bean.getAsset_no());
            lists.add(l);
        }

        return lists;
    }

    /**
     * Grid for managing item requests, in fourteen columns, from the same bean type as
     * generateAssetUseTableData. It uses the current storage place rather than storage_place and
     * adds audit, requester and quantity columns.
     */
    public static ArrayList<ArrayList<String>> generateAssetUseManageTableData(List<AssetUseResult.RowsBean> rows) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("物品名称");
        titleList.add("状态");
        titleList.add("编号");
        titleList.add("物品类型");
        titleList.add("单位");
        titleList.add("存放地点");
        titleList.add("物品管理人");
        titleList.add("可领用数量");
        titleList.add("领用数量");
        titleList.add("领用人");
        titleList.add("申请人");
        titleList.add("申请日期");
        titleList.add("审核日期");
        titleList.add("审核人");
        for (AssetUseResult.RowsBean bean : rows) {
            ArrayList<String> l = new ArrayList<>();
            l.add(StringUtils.insertLineFeedNew(bean.getAsset_name(), 15));
            l.add(bean.getAudit_status_text());
            l.add(bean.getAsset_no());
            l.add(StringUtils.insertLineFeedNew(bean.getAsset_type_text(), 5));
            l.add(bean.getUnit());
            l.add(StringUtils.insertLineFeedNew(bean.getCurrent_storage_place(), 7));
            l.add(bean.getManage_info());
            l.add(bean.getAlteration_number() + "");
            l.add(bean.getReceive_number() + "");
            l.add(bean.getTeacher_name());
            l.add(bean.getCreated_by());
            l.add(bean.getReceive_date_text());
            l.add(bean.getAudit_date_text());
            l.add(bean.getAudit_user_name());
            lists.add(l);
        }

        return lists;
    }

    /**
     * Grid of charge items in ten columns. A missing amount shows "-", the two boolean flags show
     * 是 or 否, and the start and end dates go through StringUtils.removeTimeText.
     */
    public static ArrayList<ArrayList<String>> generateChargeTableData(List<MyChargeListItem> rows) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("项目名称");
        titleList.add("支付状态");
        titleList.add("金额");
        titleList.add("开始时间");
        titleList.add("结束时间");
        titleList.add("是否收费");
        titleList.add("是否固定金额");
        titleList.add("待支付者");
        titleList.add("实际支付者");
        titleList.add("项目简介");
        for (MyChargeListItem bean : rows) {
            ArrayList<String> l = new ArrayList<>();
            // This column uses insertLineFeed, not insertLineFeedNew, with a length argument of 5.
            l.add(StringUtils.insertLineFeed(bean.getName(), 5));
            l.add(bean.getPay_status_text());
            // A null amount gives "-" instead of the text null that concatenation would produce.
            l.add(bean.getAmount() == null ? "-" : bean.getAmount() + "");
            l.add(StringUtils.removeTimeText(bean.getStart_date()));
            l.add(StringUtils.removeTimeText(bean.getEnd_date()));
            // The status and fixed-amount flags are rendered as 是 for true and 否 for false.
            l.add(bean.isStatus() ? "是" : "否");
            l.add(bean.isIs_fixed_amount() ? "是" : "否");
            l.add(bean.getPayer_name());
            l.add(bean.getReal_payer_name());
            l.add(bean.getIntroduction());
            lists.add(l);
        }

        return lists;
    }

    /**
     * Grid of elective course scores in six columns. A seat number of 0 is shown as "-", so 0
     * marks a student with no seat in the class.
     */
    public static ArrayList<ArrayList<String>> generateOptionalCourseScoreTableData(List<ElectScoreInfo> electiveCourseInfos) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);

        titleList.add("学期");
        titleList.add("选修班名称");
        titleList.add("课程名称");
        titleList.add("任课教师");
        titleList.add("班内座号");
        titleList.add("成绩");

        for (ElectScoreInfo bean : electiveCourseInfos) {
            ArrayList<String> l = new ArrayList<>();
            l.add(bean.getSchool_year_term());
            l.add(bean.getClass_name());
            l.add(bean.getCourse_name());
            l.add(bean.getTeacher_name_list());
            // For example, seat 0 shows "-" and seat 12 shows "12".
            l.add(bean.getElectives_stu_seat_no() == 0 ? "-" : bean.getElectives_stu_seat_no() + "");
            l.add(bean.getTotal_score());
            lists.add(l);
        }

        return lists;
    }

    /**
     * Grid of the associations a user joined, in seven columns. All cells are passed on as the
     * bean's text fields, with no conversion.
     */
    public static ArrayList<ArrayList<String>> generateJoinAssocTableData(List<Assoc> assocs) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("社团名称");
        titleList.add("社团类型");
        titleList.add("负责人");
        titleList.add("指导老师");
        titleList.add("社团状态");
        titleList.add("我的职务");
        titleList.add("申请状态");
        for (Assoc assoc : assocs) {
            ArrayList<String> list = new ArrayList<>();
            list.add(assoc.getAssoc_name());
            list.add(assoc.getAssoc_type());
            list.add(assoc.getStu_name());
            list.add(assoc.getTeacher_name());
            list.add(assoc.getAssoc_state_text());
            list.add(assoc.getAssoc_duty_text());
            list.add(assoc.getAudit_state_text());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Grid of associations for managers, in eight columns. The recruiting flag becomes 开启 or 关闭,
     * and the recruit start and end dates are shown as given.
     */
    public static ArrayList<ArrayList<String>> generateManageAssocTableData(List<Assoc> assocs) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("社团名称");
        titleList.add("社团类型");
        titleList.add("负责人");
        titleList.add("指导老师");
        titleList.add("社团状态");
        titleList.add("纳新状态");
        titleList.add("纳新开始时间");
        titleList.add("纳新结束时间");

        for (Assoc assoc : assocs) {
            ArrayList<String> list = new ArrayList<>();
            list.add(assoc.getAssoc_name());
            list.add(assoc.getAssoc_type());
            list.add(assoc.getStu_name());
            list.add(assoc.getTeacher_name());
            list.add(assoc.getAssoc_state_text());
            // A true isOpen_recruit shows 开启, and false shows 关闭.
            list.add(assoc.isOpen_recruit() ? "开启" : "关闭");
            list.add(assoc.getRecruit_start_date());
            list.add(assoc.getRecruit_end_date());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Three-column grid of score items: name, participating classes and subjects, taken straight
     * from the bean.
     */
    public static ArrayList<ArrayList<String>> generateScoreProjectTableData(List<ScoreProject> projects) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("成绩项名称");
        titleList.add("参与班级");
        titleList.add("学科");
        for (ScoreProject project : projects) {
            ArrayList<String> list = new ArrayList<>();
            list.add(project.getProject_name());
            list.add(project.getClass_name_list());
            list.add(project.getCourseNameList());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Three-column grid of signed records. The record and file names go through
     * StringUtils.cutString with lengths 8 and 6, and the sign date is shown as given.
     */
    public static ArrayList<ArrayList<String>> generateSignForWordTableData(List<SignForWordList> signForWordLists) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("档案名称");
        titleList.add("签章文件");
        titleList.add("签章时间");
        for (SignForWordList signForWordList : signForWordLists) {
            ArrayList<String> list = new ArrayList<>();
            // The two text columns are passed to cutString with different lengths, 8 here and 6
            // for the file name.
            list.add(StringUtils.cutString(signForWordList.getTable_name(), 8));
            list.add(StringUtils.cutString(signForWordList.getWord_name(), 6));
            list.add(signForWordList.getAdd_date());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Grid of a student's subject scores. When single is true, the semester column is left out of
     * both the header and every row, which keeps all rows as wide as the header.
     */
    public static ArrayList<ArrayList<String>> generateStuScoreTableData(List<StuScore> scores, boolean single) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("学科");
        // The same single flag guards the matching cell in the row loop below. Changing one guard
        // without the other would shift every later column by one.
        if (!single) titleList.add("学期");
        titleList.add("总成绩");
        titleList.add("赋分成绩");
        titleList.add("成绩模块分数");
        titleList.add("等级");
        titleList.add("班级平均分");
        titleList.add("班级排名");
        titleList.add("班级排名升降");
        titleList.add("年级平均分");
        titleList.add("年级排名");
        titleList.add("年级排名升降");
        for (StuScore score : scores) {
            // A course score type of 2 replaces the class and grade averages and both rank-change
            // cells with "-". The rank values themselves are still shown.
            int type = score.getCourse_score_type();
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(score.getCourse_name_text(), 5));
            // Added only when the header also got the semester column.
            if (!single) list.add(score.getSchool_year_term());
            list.add(score.getTotal_score() == null ? "-" : score.getTotal_score() + "");
            list.add(score.getChange_score() == null ? "-" : score.getChange_score() + "");
            list.add(score.getModule_score_list());
            list.add(score.getLevel_score());
            // For type 2 the class average becomes "-". Other types show the bean's text.
            list.add(type == 2 ? "-" : score.getClass_average());
            list.add(score.getClassIndexValue());
            Integer classUp = score.getClass_index_up();
            // The rank change becomes an arrow and a number. For example, 5 shows ↑5 and -2 shows
            // ↓2, with the sign dropped. A null change, or type 2, shows "-".
            list.add(type == 2 ? "-" : classUp == null ? "-" : classUp > 0 ? "↑" + classUp : "↓" + (-classUp));
            list.add(type == 2 ? "-" : score.getGrade_average());
            list.add(score.getGradeIndexValue());
            Integer gradeUp = score.getGrade_index_up();
            // Same arrow rule as the class column, applied to the grade rank change.
            list.add(type == 2 ? "-" : gradeUp == null ? "-" : gradeUp > 0 ? "↑" + gradeUp : "↓" + (-gradeUp));
            lists.add(list);
        }
        return lists;
    }

    /**
     * Four-column grid of purchase tasks. The name and summary go through cutString with length 6,
     * and the status and creation date are shown as given.
     */
    public static ArrayList<ArrayList<String>> generateMyBuyTableData(List<MyBuyAsset> buyAssets) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("事务名称");
        titleList.add("办理状态");
        titleList.add("摘要");
        titleList.add("创建时间");
        for (MyBuyAsset assets : buyAssets) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.cutString(assets.getTable_name(), 6));
            list.add(assets.getStatus_text());
            list.add(StringUtils.cutString(assets.getAbstractX(), 6));
            list.add(assets.getAdd_date());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Twelve-column grid of the user's item requests, from request details to the confirmation
     * date and person. The name goes through cutString with length 6, and the count is turned into
     * text.
     */
    public static ArrayList<ArrayList<String>> generateMyReceiveTableData(List<MyReceiveAsset> receiveAssets) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("物资名称");
        titleList.add("类型");
        titleList.add("单位");
        titleList.add("领用数量");
        titleList.add("领用部门");
        titleList.add("领用人");
        titleList.add("领用存放地点");
        titleList.add("申请人");
        titleList.add("申请日期");
        titleList.add("状态");
        titleList.add("确认日期");
        titleList.add("确认人");
        for (MyReceiveAsset receiveAsset : receiveAssets) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.cutString(receiveAsset.getAsset_name(), 6));
            list.add(receiveAsset.getAsset_type_text());
            list.add(receiveAsset.getUnit());
            list.add(receiveAsset.getReceive_number() + "");
            list.add(receiveAsset.getUse_dept_name());
            list.add(receiveAsset.getTeacher_name());
            list.add(receiveAsset.getStorage_place());
            list.add(receiveAsset.getApply_user_name());
            list.add(receiveAsset.getReceive_date_text());
            list.add(receiveAsset.getAudit_status_text());
            list.add(receiveAsset.getAudit_date_text());
            list.add(receiveAsset.getAudit_user_name());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Three-column grid of door records: door name, open count as text, and the operator.
     */
    public static ArrayList<ArrayList<String>> generateDoorRecordTableData(List<DoorRecord> list) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("门禁名称");
        titleList.add("开门次数");
        titleList.add("操作人");
        for (DoorRecord doorRecord : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(doorRecord.getDoorName());
            row.add(doorRecord.getOpenCount() + "");
            row.add(doorRecord.getRelateName());
            lists.add(row);
        }
        return lists;
    }

    /**
     * Four-column grid of abnormal access entries. The last cell joins the grade name and class
     * name with no separator between them.
     */
    public static ArrayList<ArrayList<String>> generateAbnormalAccessTableData(List<AbnormalAccess> list) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("进出类型");
        titleList.add("备注类型");
        titleList.add("记录时间");
        titleList.add("班级年级");
        for (AbnormalAccess abnormalAccess : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(abnormalAccess.getAccess_type_str());
            row.add(abnormalAccess.getMark_type_str());
            row.add(abnormalAccess.getCreate_date());
            // Plain string concatenation, so a null grade or class name appears as the text null
            // in the cell.
            row.add(abnormalAccess.getGrade_name() + abnormalAccess.getClass_name());
            lists.add(row);
        }
        return lists;
    }

    /**
     * Four-column grid of temperature records. It uses the same grade-and-class concatenation as
     * generateAbnormalAccessTableData.
     */
    public static ArrayList<ArrayList<String>> generateTemperatureRecordTableData(List<Temperature> list) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("温度");
        titleList.add("温度类型");
        titleList.add("记录时间");
        titleList.add("班级年级");
        for (Temperature temperature : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(temperature.getTemp());
            row.add(temperature.getType_str());
            row.add(temperature.getCreate_date());
            row.add(temperature.getGrade_name() + temperature.getClass_name());
            lists.add(row);
        }
        return lists;
    }


    /**
     * Five-column grid of single door events. The operator type and door number are turned into
     * text, and the valid flag becomes 通过 or 禁止.
     */
    public static ArrayList<ArrayList<String>> generateDoorRecordDetailTableData(List<DoorRecordDetail> list) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("记录类型");
        titleList.add("通过/禁止");
        titleList.add("门号");
        titleList.add("记录时间");
        titleList.add("操作人");
        for (DoorRecordDetail item : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(item.getOperator_type() + "");
            // Only a valid value of 1 shows 通过. Every other value shows 禁止.
            row.add(item.getValid() == 1 ? "通过" : "禁止");
            row.add(item.getDoor_no() + "");
            row.add(item.getRecord_time());
            row.add(item.getOperator_name());
            lists.add(row);
        }
        return lists;
    }

    /**
     * Seven-column grid of pending seal requests. The related name goes through insertLineFeed
     * with length 7, and the other cells come straight from the bean.
     */
    public static ArrayList<ArrayList<String>> generateSealTodoTableData(List<SealListItem> list) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("奖项名称");
        titleList.add("申请人");
        titleList.add("申请时间");
        titleList.add("状态");
        titleList.add("处理人");
        titleList.add("处理时间");
        titleList.add("拒绝原因");
        for (SealListItem item : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(StringUtils.insertLineFeed(item.getRelation_name(), 7));
            row.add(item.getApply_name());
            row.add(item.getApply_date());
            row.add(item.getStatus_text());
            row.add(item.getHandler_name());
            row.add(item.getHandler_date());
            row.add(item.getExplain());
            lists.add(row);
        }
        return lists;
    }

    /**
     * Four-column grid of seal applications. The module text and related name both go through
     * insertLineFeed with length 7.
     */
    public static ArrayList<ArrayList<String>> generateSealApplyTableData(List<SealApplyRecordItem> list) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("关联模块");
        titleList.add("关联名称");
        titleList.add("申请人");
        titleList.add("申请时间");
        for (SealApplyRecordItem item : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(StringUtils.insertLineFeed(item.getRelation_type_text(), 7));
            row.add(StringUtils.insertLineFeed(item.getRelation_name(), 7));
            row.add(item.getApply_name());
            row.add(item.getApply_date());
            lists.add(row);
        }
        return lists;
    }

    /**
     * Five-column grid of seal uses, with every cell taken straight from the bean.
     */
    public static ArrayList<ArrayList<String>> generateSealUseTableData(List<SealUseRecordItem> list) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("使用人");
        titleList.add("使用日期");
        titleList.add("使用模块");
        titleList.add("印章名称");
        titleList.add("说明");
        for (SealUseRecordItem item : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(item.getUser_name());
            row.add(item.getUse_date());
            row.add(item.getRelation_type_text());
            row.add(item.getSeal_name());
            row.add(item.getExplain());
            lists.add(row);
        }
        return lists;
    }

    /**
     * Five-column grid of review steps for one seal application: seal, status, reviewer, date and
     * reason.
     */
    public static ArrayList<ArrayList<String>> generateSealApplyDetailTableData(List<SealApplyDetailItem> list) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("印章名称");
        titleList.add("审核状态");
        titleList.add("审核人");
        titleList.add("审核日期");
        titleList.add("拒绝原因");
        for (SealApplyDetailItem item : list) {
            ArrayList<String> row = new ArrayList<>();
            row.add(item.getSeal_name());
            row.add(item.getStatus_text());
            row.add(item.getHandler_name());
            row.add(item.getHandler_date());
            row.add(item.getExplain());
            lists.add(row);
        }
        return lists;
    }

    /**
     * Eight-column grid of hazardous material requests, covering the request side and the return
     * side. The requester and purpose go through insertLineFeed with lengths 5 and 7.
     */
    public static ArrayList<ArrayList<String>> generateDangerUseTableData(List<DangerUseListItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("申领人");
        titleList.add("资产所属");
        titleList.add("学科");
        titleList.add("用途");
        titleList.add("申领时间");
        titleList.add("申领单状态");
        titleList.add("回收时间");
        titleList.add("回收单状态");
        for (DangerUseListItem item : result) {
            ArrayList<String> row = new ArrayList<>();
            row.add(StringUtils.insertLineFeed(item.getReceive_teacher_name(), 5));
            row.add(item.getAsset_manager_name());
            row.add(item.getCourse_name());
            row.add(StringUtils.insertLineFeed(item.getPurpose(), 7));
            row.add(item.getReceive_time());
            row.add(item.getReceive_status_str());
            row.add(item.getBack_time());
            row.add(item.getBack_status_str());
            lists.add(row);
        }
        return lists;
    }

    /**
     * Nine-column grid of hazardous material stock. The four numeric columns show "-" when the
     * value is null.
     */
    public static ArrayList<ArrayList<String>> generateDangerDetailTableData(List<DangerDetailListItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("物资名称");
        titleList.add("规格");
        titleList.add("单位");
        titleList.add("资产物资大类");
        titleList.add("归属子类");
        titleList.add("关联批次");
        titleList.add("入库总量");
        titleList.add("可用数量");
        titleList.add("损耗数量");
        for (DangerDetailListItem item : result) {
            ArrayList<String> row = new ArrayList<>();
            row.add(StringUtils.insertLineFeed(item.getMaterial_name(), 5));
            row.add(item.getMaterial_size());
            row.add(item.getMaterial_unit());
            row.add(item.getAsset_type_id_name());
            row.add(item.getAsset_type_name());
            // The null check comes before the concatenation, so a missing count shows "-" instead
            // of the text null. The three columns after it follow the same rule.
            row.add(item.getAsset_count() == null ? "-" : item.getAsset_count() + "");
            row.add(item.getTotalNum() == null ? "-" : item.getTotalNum() + "");
            row.add(item.getNormalUse() == null ? "-" : item.getNormalUse() + "");
            row.add(item.getScrapping() == null ? "-" : item.getScrapping() + "");
            lists.add(row);
        }
        return lists;
    }

    /**
     * Nine-column ledger of stock moves. The date passes through removeTimeText, text columns go
     * through insertLineFeed, and the in, borrowed, returned and remaining counts show "-" when
     * null.
     */
    public static ArrayList<ArrayList<String>> generateDangerInOutTableData(List<DangerInOutListItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("日期");
        titleList.add("危化品名称");
        titleList.add("规格");
        titleList.add("单位");
        titleList.add("入库");
        titleList.add("领用");
        titleList.add("回收");
        titleList.add("库存");
        titleList.add("关联人员");
        for (DangerInOutListItem item : result) {
            ArrayList<String> row = new ArrayList<>();
            row.add(StringUtils.removeTimeText(item.getDate()));
            row.add(StringUtils.insertLineFeed(item.getName(), 5));
            row.add(StringUtils.insertLineFeed(item.getModel(), 6));
            row.add(StringUtils.insertLineFeed(item.getUnit(), 5));
            row.add(item.getInNum() == null ? "-" : item.getInNum() + "");
            row.add(item.getBorrowNum() == null ? "-" : item.getBorrowNum() + "");
            row.add(item.getBackNum() == null ? "-" : item.getBackNum() + "");
            row.add(item.getRestNum() == null ? "-" : item.getRestNum() + "");
            row.add(StringUtils.insertLineFeed(item.getOperator(), 5));
            lists.add(row);
        }
        return lists;
    }

    /**
     * Six-column grid of the items on one hazardous material request. The requested, returned and
     * used amounts each show "-" when null.
     */
    public static ArrayList<ArrayList<String>> generateDangerUseDetailTableData(List<DangerUseDetailItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("危化品名称");
        titleList.add("规格型号");
        titleList.add("单位");
        titleList.add("领用数量");
        titleList.add("回收数量");
        titleList.add("实际使用量");
        for (DangerUseDetailItem item : result) {
            ArrayList<String> row = new ArrayList<>();
            row.add(StringUtils.insertLineFeed(item.getAsset_name(), 5));
            row.add(item.getModel());
            row.add(item.getUnit());
            row.add(item.getNum() == null ? "-" : item.getNum() + "");
            row.add(item.getBack_num() == null ? "-" : item.getBack_num() + "");
            row.add(item.getUse_num() == null ? "-" : item.getUse_num() + "");
            lists.add(row);
        }
        return lists;
    }

    /**
     * Nine-column grid of inventory-check results. The three counts go through getNumberValue, and
     * the last column shows whether the difference has been applied.
     */
    public static ArrayList<ArrayList<String>> generateAssetCheckQueryTableData(List<AssetInventoryQueryItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("资产物资名称");
        titleList.add("资产物资类型");
        titleList.add("购置日期");
        titleList.add("使用期限");
        titleList.add("管理人");
        titleList.add("原始数量");
        titleList.add("盘点数量");
        titleList.add("盘余");
        titleList.add("是否已盘点变更");
        for (AssetInventoryQueryItem item : result) {
            ArrayList<String> row = new ArrayList<>();
            row.add(StringUtils.insertLineFeed(item.getAsset_name(), 6));
            row.add(StringUtils.insertLineFeed(item.getAsset_type_text(), 6));
            row.add(StringUtils.removeTimeText(item.getPurchase_date()));
            row.add(StringUtils.removeTimeText(item.getService_life()));
            row.add(StringUtils.insertLineFeed(item.getManage_info(), 6));
            row.add(getNumberValue(item.getOriginal_number()));
            row.add(getNumberValue(item.getInventory_number()));
            // The surplus is boxed into a Double so the Double overload handles it. A surplus of 3
            // therefore shows as 3.0.
            row.add(getNumberValue(Double.valueOf(item.getSurplus_number())));
            // A surplus of 0 always gives "-". Otherwise a true status shows 是 or 否 from
            // isDone_alteration, and a status that is not true shows "-". Boolean.TRUE.equals
            // treats null as false. For example, surplus 2, status true and done true give 是.
            row.add(item.getSurplus_number() == 0 ? "-" : (Boolean.TRUE.equals(item.isStatus()) ? (Boolean.TRUE.equals(item.isDone_alteration()) ? "是" : "否") : "-"));
            lists.add(row);
        }
        return lists;
    }

    /**
     * Null becomes "-", and any other value is shown in Double's default text form, so 4.0 shows
     * as 4.0 and not as 4. This overload is package-private, while the Integer and Float overloads
     * are private.
     */
    static String getNumberValue(Double value) {
        return value == null ? "-" : (value + "");
    }

    /**
     * Integer overload: null becomes "-", and 7 shows as 7.
     */
    private static String getNumberValue(Integer value) {
        return value == null ? "-" : (value + "");
    }

    /**
     * Float overload: null becomes "-", and 2.5 shows as 2.5. A whole-number value still keeps its
     * .0.
     */
    private static String getNumberValue(Float value) {
        return value == null ? "-" : (value + "");
    }

    /**
     * Six-column grid of published inventory-check projects. The school year is turned into text,
     * two text columns go through insertLineFeed, and the start and end dates go through
     * removeTimeText.
     */
    public static ArrayList<ArrayList<String>> generateAssetCheckPublishTableData(List<AssetInventoryPublishListItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("年份");
        titleList.add("学年学期");
        titleList.add("盘点项目名称");
        titleList.add("盘点资产物资大类");
        titleList.add("开始时间");
        titleList.add("结束时间");
        for (AssetInventoryPublishListItem item : result) {
            ArrayList<String> row = new ArrayList<>();
            row.add(item.getSchool_year() + "");
            row.add(item.getYear_term_text());
            row.add(StringUtils.insertLineFeed(item.getName(), 6));
            row.add(StringUtils.insertLineFeed(item.getAsset_type_name_list(), 8));
            row.add(StringUtils.removeTimeText(item.getStart_date()));
            row.add(StringUtils.removeTimeText(item.getEnd_date()));
            lists.add(row);
        }
        return lists;
    }

    /**
     * Seven-column grid of association members. The duty cell depends on the member's audit state.
     */
    public static ArrayList<ArrayList<String>> generateAssocMemberTableData(List<AssocMember> assocMembers) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("姓名");
        titleList.add("班级");
        titleList.add("状态");
        titleList.add("职务");
        titleList.add("手机号");
        titleList.add("入团申请时间");
        titleList.add("审核时间");
        for (AssocMember assocMember : assocMembers) {
            ArrayList<String> list = new ArrayList<>();
            list.add(assocMember.getStu_name());
            list.add(assocMember.getGrade_class_name());
            list.add(assocMember.getAudit_state_text());
            // A member with audit state 3 shows "-" for the duty. All other states show the duty
            // text.
            list.add(assocMember.getAudit_state() == 3 ? "-" : assocMember.getAssoc_duty_text());
            list.add(assocMember.getStu_phone());
            list.add(assocMember.getStu_apply_date());
            list.add(assocMember.getAudited_date());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Four-column grid of members who can be picked for a transfer: name, class, duty and join
     * date.
     */
    public static ArrayList<ArrayList<String>> generateAssocTransferStuTableData(List<Stu4AssocTransfer> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("姓名");
        titleList.add("班级");
        titleList.add("职务");
        titleList.add("入团时间");
        for (Stu4AssocTransfer assocMember : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(assocMember.getStu_name());
            list.add(assocMember.getGrade_class_name());
            list.add(assocMember.getAssoc_duty_text());
            list.add(assocMember.getAudited_date());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Nine-column grid of the user's own inventory items. The status flag becomes 已盘结 or 未盘结, and
     * the three counts go through getNumberValue, so missing counts show "-".
     */
    public static ArrayList<ArrayList<String>> generateMyAssetCheckTableData(List<MyAssetInventory> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("资产物资名称");
        titleList.add("状态");
        titleList.add("原始数量");
        titleList.add("盘点数量");
        titleList.add("盘余");
        titleList.add("资产物资类型");
        titleList.add("购置日期");
        titleList.add("使用期限");
        titleList.add("管理人");
        for (MyAssetInventory item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getAsset_name());
            // isStatus true shows 已盘结, and false shows 未盘结.
            list.add(item.isStatus() ? "已盘结" : "未盘结");
            list.add(getNumberValue(item.getOriginal_number()));
            list.add(getNumberValue(item.getInventory_number()));
            list.add(getNumberValue(item.getSurplus_number()));
            list.add(item.getAsset_type_text());
            list.add(StringUtils.removeTimeText(item.getPurchase_date()));
            list.add(StringUtils.removeTimeText(item.getService_life()));
            list.add(item.getManage_name_list());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Fourteen-column grid of building assets. The three dates go through removeTimeText, the
     * count goes through getNumberValue, and the remaining cells come straight from the bean.
     */
    public static ArrayList<ArrayList<String>> generateBuildingAssetQueryTableData(List<BuildingAssetQueryListItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("资产名称");
        titleList.add("资产编号");
        titleList.add("资产类型");
        titleList.add("购置日期");
        titleList.add("使用期限");
        titleList.add("管理人");
        titleList.add("资产状态");
        titleList.add("数量");
        titleList.add("单位");
        titleList.add("使用部门");
        titleList.add("使用人");
        titleList.add("存放地点");
        titleList.add("变更日期");
        titleList.add("操作人");
        for (BuildingAssetQueryListItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getAsset_name());
            list.add(item.getAsset_no());
            list.add(item.getAsset_type_text());
            list.add(StringUtils.removeTimeText(item.getPurchase_date()));
            list.add(StringUtils.removeTimeText(item.getService_life()));
            list.add(item.getManage_name_list());
            list.add(item.getAsset_status_text());
            list.add(getNumberValue(item.getAlteration_number()));
            list.add(item.getUnit());
            list.add(item.getUse_dept_name());
            list.add(item.getUse_user_name_list());
            list.add(item.getStorage_place());
            list.add(StringUtils.removeTimeText(item.getAlteration_date()));
            list.add(item.getCreated_by());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Eight-column grid of visitor records. The visited person's type becomes text through
     * getUserTypeText.
     */
    public static ArrayList<ArrayList<String>> generateVisitorRecordTableData(List<VisitorRecord> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("访客姓名");
        titleList.add("访客状态");
        titleList.add("被访人姓名");
        titleList.add("访问事由");
        titleList.add("访客电话");
        titleList.add("被访类型");
        titleList.add("来访时间");
        titleList.add("离开时间");
        for (VisitorRecord item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getVisitor_name());
            list.add(item.getVisitor_status_str());
            list.add(item.getRelate_name());
            list.add(StringUtils.insertLineFeed(item.getVisit_purpose(), 6));
            list.add(item.getVisitor_phone());
            // A null type shows "-" and an unknown code shows an empty cell, as getUserTypeText
            // decides.
            list.add(getUserTypeText(item.getRelate_type()));
            list.add(item.getVisit_start_time());
            list.add(item.getVisit_end_time());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Maps a user type code to a label: 3 to 教师, 4 to 学生 and 5 to 家长. Null gives "-".
     */
    private static String getUserTypeText(Integer relat_type) {
        if (relat_type == null) return "-";
        String myNature = "";
        // Codes other than 3, 4 and 5 fall through with no match and return the empty string set
        // above. For example, 6 gives an empty string, not "-".
        switch (relat_type) {
            case 3:
                myNature = "教师";
                break;
            case 4:
                myNature = "学生";
                break;
            case 5:
                myNature = "家长";
                break;
        }
        return myNature;
    }

    /**
     * Seven-column grid of abnormal student access entries. Three coded fields are turned into
     * labels through getTextByValue, each looked up in the list passed for it.
     */
    public static ArrayList<ArrayList<String>> generateStuAbnormalAccessTableData(List<StuAbnormalAccessListItem> result, List<TextValue1> listRfidTypeRes, List<TextValue1> listRfidAccessTypeRes, List<TextValue1> listMarkTypeRes) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("学生姓名");
        titleList.add("年级");
        titleList.add("班级");
        titleList.add("进出类型");
        titleList.add("备注类型");
        titleList.add("识别类型");
        titleList.add("记录时间");
        for (StuAbnormalAccessListItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getStudent_name());
            list.add(item.getGrade_name());
            list.add(item.getClass_name());
            // Each lookup returns an empty cell when its list is empty or invalid, or when no
            // entry matches.
            list.add(getTextByValue(item.getAccess_type(), listRfidTypeRes));
            list.add(getTextByValue(item.getMark_type(), listRfidAccessTypeRes));
            list.add(getTextByValue(item.getRecognize_type(), listMarkTypeRes));
            list.add(item.getCreate_date());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Linear lookup that returns the text of the first entry whose value equals the given value.
     * It returns an empty string when the list fails ValidateUtil.isListValid, when value is null,
     * or when nothing matches.
     */
    private static String getTextByValue(Integer value, List<TextValue1> list) {
        if (!ValidateUtil.isListValid(list) || value == null) return "";
        for (TextValue1 item : list) {
            // Entries with a null value are skipped. equals compares the boxed values by content,
            // so codes such as 200 still match even when they are separate Integer objects.
            if (item.getValue() != null && item.getValue().equals(value)) {
                return item.getText();
            }
        }
        return "";
    }

    /**
     * Builds a temperature grid whose columns are partly set at runtime: name and date, then
     * optionally grade and class, then one column per temperature type. The cell for each type is
     * read from the JSON object under the type's value as a string key. For example, a type with
     * value 1 reads item.getString("1").
     */
    public static ArrayList<ArrayList<String>> generateTemperatureRecordTableData2(boolean isClassAndGradeShow, List<JSONObject> result, List<TextValue1> tempTypes) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("人员姓名");
        titleList.add("测量日期");
        // The grade and class headers are added under the same flag as the two row cells below,
        // which keeps rows as wide as the header.
        if (isClassAndGradeShow) {
            titleList.add("年级");
            titleList.add("班级");
        }
        // When the type list is empty or invalid, no type columns are added here or in the rows.
        if (ValidateUtil.isListValid(tempTypes)) {
            for (TextValue1 tv : tempTypes) {
                titleList.add(tv.getText());
            }
        }
        for (JSONObject item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(item.getString("name"), 3));
            list.add(StringUtils.removeTimeText(item.getString("date")));
            if (isClassAndGradeShow) {
                list.add(StringUtils.insertLineFeedNew(item.getString("gradeName"), 5));
                list.add(item.getString("className"));
            }
            if (ValidateUtil.isListValid(tempTypes)) {
                for (TextValue1 tv : tempTypes) {
                    // A key that is missing from the JSON object gives a null cell for that type.
                    list.add(item.getString(tv.getValue() + ""));
                }
            }
            lists.add(list);
        }
        return lists;
    }


    /**
     * Seven-column grid of abnormal temperatures. The type label is looked up in the static
     * TemperatureRecordFragment.listTempType, so it is only filled in after that list has been
     * loaded; otherwise the cell is empty.
     */
    public static ArrayList<ArrayList<String>> generateAbnormalTemperatureTableData(List<AbnormalTemperature> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("人员姓名");
        titleList.add("人员类型");
        titleList.add("年级");
        titleList.add("班级");
        titleList.add("日期");
        titleList.add("温度类型");
        titleList.add("温度");
        for (AbnormalTemperature item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getRelate_name());
            list.add(getUserType(item.getUser_type()));
            list.add(item.getGrade_name());
            list.add(item.getClass_name());
            list.add(StringUtils.removeTimeText(item.getCreate_date()));
            // Depends on state held by another class. If that static list is null or empty,
            // getTextByValue returns an empty string for every row.
            list.add(getTextByValue(item.getType(), TemperatureRecordFragment.listTempType));
            list.add(item.getTemp());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Maps user type codes to the same labels as getUserTypeText, but a null code gives an empty
     * string instead of "-". Unknown codes also give an empty string.
     */
    private static String getUserType(Integer user_type) {
        if (user_type == null) return "";
        String myNature = "";
        switch (user_type) {
            case 3:
                myNature = "教师";
                break;
            case 4:
                myNature = "学生";
                break;
            case 5:
                myNature = "家长";
                break;
        }
        return myNature;
    }

    /**
     * Seven-column grid of course resources, with each cell taken straight from the bean.
     */
    public static ArrayList<ArrayList<String>> generateOnlineCourseResourceTableData(List<OnlineCourseResource> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("资源名称");
        titleList.add("资源类型");
        titleList.add("文件类型");
        titleList.add("文件大小");
        titleList.add("创建时间");
        titleList.add("创建者");
        titleList.add("备注");
        for (OnlineCourseResource item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getName());
            list.add(item.getType_text());
            list.add(item.getFile_suffix());
            list.add(item.getFile_size());
            list.add(item.getAdd_date());
            list.add(item.getAdd_name());
            list.add(item.getNote());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Five-column grid of discussion topics. The title goes through insertLineFeedNew with length
     * 14, and the forum flag becomes 开启 or 关闭.
     */
    public static ArrayList<ArrayList<String>> generateOnlineCourseDiscussTableData(List<OnlineCourseDiscuss> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("讨论主题");
        titleList.add("班级");
        titleList.add("状态");
        titleList.add("创建人");
        titleList.add("创建时间");
        for (OnlineCourseDiscuss item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(item.getTheme_title(), 14));
            list.add(item.getClass_name());
            // A true forum status shows 开启, and false shows 关闭.
            list.add(item.isForum_status() ? "开启" : "关闭");
            list.add(item.getAdd_name());
            list.add(item.getAdd_date());
            lists.add(list);
        }
        return lists;
    }


    /**
     * Seven-column grid of online course homework. The date goes through removeTimeText, and the
     * answered and checked flags become 是/否 and 已批改/未批改.
     */
    public static ArrayList<ArrayList<String>> generateOnlineCourseHomeworkTableData(List<OnlineCourseHomework> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("班级");
        titleList.add("布置日期");
        titleList.add("作业说明");
        titleList.add("作业类型");
        titleList.add("是否提交");
        titleList.add("提交状态");
        titleList.add("批改状态");
        for (OnlineCourseHomework item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getClassName());
            list.add(StringUtils.removeTimeText(item.getCreated_date()));
            list.add(StringUtils.insertLineFeedNew(item.getContent(), 14));
            list.add(item.getHomeworkTypeStr());
            list.add(item.isAnswered() ? "是" : "否");
            list.add(item.getCommitStatusStr());
            list.add(item.isChecked() ? "已批改" : "未批改");
            lists.add(list);
        }
        return lists;
    }

    /**
     * Six-column grid of course teachers. A sex code of 1 shows 男.
     */
    public static ArrayList<ArrayList<String>> generateOnlineCourseTeacherTableData(List<OnlineCourseTeacher> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("姓名");
        titleList.add("性别");
        titleList.add("就职单位");
        titleList.add("职称");
        titleList.add("部门");
        titleList.add("职务");
        for (OnlineCourseTeacher item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getName());
            // Any code other than 1, including 0, shows 女.
            list.add(item.getSex() == 1 ? "男" : "女");
            list.add(item.getArea());
            list.add(item.getTitle());
            list.add(item.getDepartment());
            list.add(item.getDuty());
            lists.add(list);
        }
        return lists;
    }


    /**
     * Three-column homework grid: date, content and type. Compared with
     * generateOnlineCourseHomeworkTableData it drops the class and status columns, and it passes
     * the content through insertLineFeedNew with length 6 instead of 14.
     */
    public static ArrayList<ArrayList<String>> generateOnlineCourseHomeworkTableData2(List<HomeworkListItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("布置日期");
        titleList.add("作业说明");
        titleList.add("作业类型");
        for (HomeworkListItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.removeTimeText(item.getCreated_date()));
            list.add(StringUtils.insertLineFeedNew(item.getContent(), 6));
            list.add(item.getHomework_type_str());
            lists.add(list);
        }
        return lists;
    }


    /**
     * Six-column grid of grading progress per class. Each count is turned into text by
     * concatenation.
     */
    public static ArrayList<ArrayList<String>> generateOnlineCourseHomeworkCheckListTableData(List<OnlineCourseCheckListItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("班级");
        titleList.add("总人数");
        titleList.add("已批阅");
        titleList.add("未批阅");
        titleList.add("已提交");
        titleList.add("未提交");
        for (OnlineCourseCheckListItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(item.getClass_name(), 10));
            list.add(item.getMemberCount() + "");
            list.add(item.getCheckedCount() + "");
            list.add(item.getUncheckedCount() + "");
            list.add(item.getCommitCount() + "");
            list.add(item.getUnCommitCount() + "");
            lists.add(list);
        }
        return lists;
    }

    /**
     * Six-column grid of tests. The total, excellent and pass scores go through getNumberValue, so
     * a null excellent or pass score shows "-".
     */
    public static ArrayList<ArrayList<String>> generateOnlineCourseTestTableData(List<OnlineCourseTest> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("试卷名称");
        titleList.add("归属学科");
        titleList.add("卷面总分");
        titleList.add("优秀分");
        titleList.add("及格分");
        titleList.add("组卷人");
        for (OnlineCourseTest item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeed(item.getTest_name(), 14));
            list.add(item.getCourse_name());
            list.add(getNumberValue(Integer.valueOf(item.getTotal_score())));
            list.add(getNumberValue(item.getPerfect_score()));
            list.add(getNumberValue(item.getPass_score()));
            // Falls back to add_name when created_by is null, so the author column is filled from
            // whichever field holds a value.
            list.add(item.getCreated_by() == null ? item.getAdd_name() : item.getCreated_by());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Four-column grid of the question-drawing rules for each test section, with the count and
     * total score turned into text.
     */
    public static ArrayList<ArrayList<String>> generateOnlineCourseTestStrategyTableData(List<OnlineCourseTestStrategyListItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("大题名称");
        titleList.add("抽题策略");
        titleList.add("抽题总数");
        titleList.add("大题总分");
        for (OnlineCourseTestStrategyListItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeed(item.getName(), 10));
            // Strategy 1 shows 随机抽题. Every other value shows 指定题目.
            list.add(item.getStrategy() == 1 ? "随机抽题" : "指定题目");
            list.add(item.getQuestion_count() + "");
            list.add(item.getTotal_score() + "");
            lists.add(list);
        }
        return lists;
    }

    /**
     * Four-column grid of course reviews. The review text goes through insertLineFeed with length
     * 14, and the score is turned into text.
     */
    public static ArrayList<ArrayList<String>> generateOnlineCourseAppraiseTableData(List<OnlineCourseAppraise> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("评价");
        titleList.add("评分");
        titleList.add("评价时间");
        titleList.add("评价人");
        for (OnlineCourseAppraise item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeed(item.getAbstractText(), 14));
            list.add(item.getScore() + "");
            list.add(item.getAdd_date());
            list.add(item.getAdd_name());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Eight-column grid of articles. The type and status codes become labels through
     * getTextByValue, and the top flag becomes 是 or 否.
     */
    public static ArrayList<ArrayList<String>> generateArticleManageListTableData(List<ArticleListItem> result, List<TextValue1> listRemindWay, List<TextValue1> listStatus) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("标题");
        titleList.add("主页名称");
        titleList.add("文章模块");
        titleList.add("类型");
        titleList.add("状态");
        titleList.add("置顶");
        titleList.add("提交人");
        titleList.add("提交时间");
        for (ArticleListItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(item.getTitle(), 14));
            list.add(StringUtils.insertLineFeedNew(item.getTheme_name(), 7));
            list.add(StringUtils.insertLineFeedNew(item.getGroup_name(), 7));
            // The article type is looked up in listRemindWay and the status in listStatus. Either
            // cell is empty when its code has no match.
            list.add(getTextByValue(item.getType(), listRemindWay));
            list.add(getTextByValue(item.getStatus(), listStatus));
            list.add(item.isTop() ? "是" : "否");
            list.add(item.getAdd_name());
            list.add(item.getAdd_date());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Five-column grid of the user's study progress per section. The done flag becomes 完成 or 未完成.
     */
    public static ArrayList<ArrayList<String>> generateOnlineCourseStudyRecordTableData(List<OnlineCourseStudyRecord> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("章节");
        titleList.add("状态");
        titleList.add("学习记录");
        titleList.add("开始时间");
        titleList.add("结束时间");
        for (OnlineCourseStudyRecord item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(item.getSectionName(), 6));
            list.add(item.isDone() ? "完成" : "未完成");
            list.add(StringUtils.insertLineFeedNew(item.getSectionItemName(), 6));
            list.add(item.getBegin_date());
            list.add(item.getEnd_date());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Same as generateOnlineCourseStudyRecordTableData with the learner and course class added in
     * front, so managers can see records from many learners.
     */
    public static ArrayList<ArrayList<String>> generateOnlineCourseStudyRecord4ManageTableData(List<OnlineCourseStudyRecord> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("学习者");
        titleList.add("课程班级");
        titleList.add("章节");
        titleList.add("状态");
        titleList.add("学习记录");
        titleList.add("开始时间");
        titleList.add("结束时间");
        for (OnlineCourseStudyRecord item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getCreated_by());
            list.add(item.getOnlineClassName());
            list.add(StringUtils.insertLineFeedNew(item.getSectionName(), 6));
            list.add(item.isDone() ? "完成" : "未完成");
            list.add(StringUtils.insertLineFeedNew(item.getSectionItemName(), 6));
            list.add(item.getBegin_date());
            list.add(item.getEnd_date());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Seven-column grid of canteen payments. It shows the amount in yuan and the card number
     * twice, once in decimal and once in hexadecimal.
     */
    public static ArrayList<ArrayList<String>> generateCanteenConsumptionTableData(List<MyCanteenConsumptionListItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("档口");
        titleList.add("金额");
        titleList.add("支付状态");
        titleList.add("支付时间");
        titleList.add("支付渠道");
        titleList.add("卡号(10进制)");
        titleList.add("卡号(16进制)");
        for (MyCanteenConsumptionListItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(item.getMch_name(), 10));
            list.add(item.getOrder_amount_yuan() + "");
            list.add(item.getPay_state());
            list.add(item.getPay_time());
            list.add(item.getPay_channel());
            // The decimal card number is turned into text by concatenation, while the hexadecimal
            // form already comes as a string from the bean.
            list.add(item.getCardNo() + "");
            list.add(item.getCardNo16());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Seven-column grid of book loans. The title goes through insertLineFeedNew with length 10,
     * and the other cells come straight from the bean.
     */
    public static ArrayList<ArrayList<String>> generateBookBorrowingTableData(List<MyBookBorrowingListItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("书名");
        titleList.add("状态");
        titleList.add("借书时间");
        titleList.add("应还时间");
        titleList.add("归还时间");
        titleList.add("卡号(10进制)");
        titleList.add("卡号(16进制)");
        for (MyBookBorrowingListItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(item.getTitle(), 10));
            list.add(item.getStatus());
            list.add(item.getCheckoutTime());
            list.add(item.getDueDate());
            list.add(item.getCheckInTime());
            list.add(item.getCardNo());
            list.add(item.getCardNo16());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Seven-column grid of the students in an elective class. The two seat numbers go through
     * getNumberValue, so a missing seat shows "-".
     */
    public static ArrayList<ArrayList<String>> generateOptionalClassStuListTableData(List<OptionalClassStuListItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("学生姓名");
        titleList.add("性别");
        titleList.add("选修班座号");
        titleList.add("原班级名称");
        titleList.add("原班级座号");
        titleList.add("学号");
        titleList.add("手机号码");
        for (OptionalClassStuListItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getStu_name());
            list.add(item.getSex() == 1 ? "男" : "女");
            list.add(getNumberValue(item.getElectives_stu_seat_no()));
            // Joins the original grade and class names into one cell with no separator.
            list.add(item.getStu_grade_name() + item.getStu_class_name());
            list.add(getNumberValue(item.getSeat_no()));
            list.add(item.getNo());
            list.add(item.getMobile());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Builds the video-viewing log grid with 10, 12 or 14 columns. include1stCol adds the viewer
     * and the viewer's identity in front, and hasStuAge adds the student's grade and class after
     * them, but only when include1stCol is also true.
     */
    public static ArrayList<ArrayList<String>> generateVideoLogTableData(List<VideoLogListItem> result, boolean include1stCol, boolean hasStuAge) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        if (include1stCol) {
            titleList.add("听课人");
            titleList.add("身份");
            // This check sits inside the include1stCol block, so hasStuAge has no effect when
            // include1stCol is false. The row loop below uses the same nesting.
            if (hasStuAge) {
                titleList.add("学生年级");
                titleList.add("学生班级");
            }
        }
        titleList.add("观看教室");
        titleList.add("观看年级");
        titleList.add("观看班级");
        titleList.add("学科");
        titleList.add("教师");
        titleList.add("星期");
        titleList.add("节次");
        titleList.add("观看开始时间");
        titleList.add("观看结束时间");
        titleList.add("观看时长");
        for (VideoLogListItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            // The row cells follow the same two flags as the header, so every row stays as wide as
            // the header.
            if (include1stCol) {
                list.add(StringUtils.cutString(item.getRelate_name(), 8));
                list.add(getUserTypeText(item.getRelate_type()));
                if (hasStuAge) {
                    list.add(StringUtils.cutString(item.getGrade_name(), 5));
                    list.add(StringUtils.cutString(item.getClass_name(), 5));
                }
            }
            list.add(StringUtils.cutString(item.getClassroom_name(), 7));
            list.add(StringUtils.cutString(item.getWatch_grade_name(), 7));
            list.add(StringUtils.cutString(item.getWatch_class_name(), 7));
            list.add(StringUtils.cutString(item.getCourse_name(), 5));
            list.add(item.getTeacher_name());
            list.add(item.getWeek_text());
            list.add(item.getRest_name());
            list.add(item.getBegin_time());
            list.add(item.getEnd_time());
            list.add(item.getTotal_watch_time_format());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Eight-column grid of elective course selections, returned inside a LockTableData wrapper
     * instead of as a bare list.
     */
    public static LockTableData generateOptionalCourseTableData2(List<ElecDetailInfo> elecDetailInfoList) {

        LockTableData tableData = new LockTableData();
        // The list is set first and then read back, so the rows built below land inside the
        // returned wrapper.
        tableData.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> lists = tableData.getList();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);

        titleList.add("学期");
        titleList.add("选修课班级名称");
        titleList.add("课程名称");
        titleList.add("班内座号");
        titleList.add("任课教师");
        titleList.add("上课课节");
        titleList.add("状态");
        titleList.add("数据来源");

        for (ElecDetailInfo bean : elecDetailInfoList) {
            ArrayList<String> l = new ArrayList<>();
            l.add(StringUtils.insertLineFeedNew(bean.getSchool_year_term(), 7));
            l.add(bean.getElectives_class_name());
            l.add(bean.getCourse_name());
            l.add(getNumberValue(bean.getElectives_stu_seat_no()));
            l.add(bean.getTeacher_name_list());
            l.add(bean.getRest_name());
            l.add(bean.getAudit_state_text());
            l.add(bean.getSource());
            lists.add(l);
        }

        return tableData;
    }

    /**
     * Seven-column grid of items in a handover. The confirmed flag shows 已确认 or "-".
     */
    public static ArrayList<ArrayList<String>> generateAssetHandoverDetailTableData(List<AssetHandoverDetailItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("资产名称");
        titleList.add("是否确认");
        titleList.add("编号");
        titleList.add("归属大类");
        titleList.add("归属子类");
        titleList.add("数量");
        titleList.add("管理人");
        for (AssetHandoverDetailItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(item.getAsset_name(), 7));
            list.add(item.isManageChecked() ? "已确认" : "-");
            list.add(item.getAsset_no());
            list.add(item.getAsset_type_text());
            list.add(item.getMaterial_type_text());
            // The total is boxed into a Double, so a quantity of 5 shows as 5.0.
            list.add(getNumberValue(Double.valueOf(item.getTotal_number())));
            list.add(item.getManage_name_list());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Builds an eleven-column grid of item requests straight from a JSON array, reading each cell
     * by key name. Any key missing from an object gives a null cell.
     */
    public static ArrayList<ArrayList<String>> generateGoodsReceiveTableData(JSONArray result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("物品名称");
        titleList.add("校区");
        titleList.add("条形码");
        titleList.add("大类");
        titleList.add("子类");
        titleList.add("规格");
        titleList.add("单位");
        titleList.add("领用数量");
        titleList.add("领用者");
        titleList.add("领用时间");
        titleList.add("备注");
        // Uses an index loop because each element is read through getJSONObject. An empty array
        // gives the header row alone.
        for (int i = 0; i < result.size(); i++) {
            JSONObject item = result.getJSONObject(i);
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(item.getString("name"), 7));
            list.add(item.getString("multiAreaName"));
            list.add(item.getString("code"));
            list.add(StringUtils.insertLineFeedNew(item.getString("assetType"), 5));
            list.add(StringUtils.insertLineFeedNew(item.getString("materialType"), 5));
            list.add(item.getString("size"));
            list.add(item.getString("unit"));
            list.add(item.getString("receiveNumber"));
            list.add(item.getString("receiveName"));
            list.add(item.getString("createdDate"));
            list.add(StringUtils.insertLineFeedNew(item.getString("note"), 7));
            lists.add(list);
        }
        return lists;
    }

    /**
     * Builds a thirteen-column grid of stock items from a JSON array, covering prices, counts and
     * dates, with each cell read by key.
     */
    public static ArrayList<ArrayList<String>> generateGoodsManageTableData(JSONArray result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("物品名称");
        titleList.add("条形码");
        titleList.add("大类");
        titleList.add("子类");
        titleList.add("规格");
        titleList.add("单位");
        titleList.add("单价");
        titleList.add("总价");
        titleList.add("数量");
        titleList.add("剩余数");
        titleList.add("已领数");
        titleList.add("购置日期");
        titleList.add("入库日期");
        for (int i = 0; i < result.size(); i++) {
            JSONObject item = result.getJSONObject(i);
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(item.getString("name"), 7));
            list.add(item.getString("code"));
            list.add(StringUtils.insertLineFeedNew(item.getString("assetType"), 7));
            list.add(StringUtils.insertLineFeedNew(item.getString("materialType"), 7));
            list.add(item.getString("size"));
            list.add(item.getString("unit"));
            list.add(item.getString("unitPrice"));
            list.add(item.getString("totalPrices"));
            list.add(item.getString("totalNumber"));
            list.add(item.getString("residueNumber"));
            list.add(item.getString("receiveNum"));
            list.add(item.getString("purchaseDate"));
            list.add(item.getString("registrationDate"));
            lists.add(list);
        }
        return lists;
    }

    /**
     * Overload of generateGoodsReceiveTableData for typed Goods beans. It gives a different,
     * eight-column layout with total, received and remaining counts.
     */
    public static ArrayList<ArrayList<String>> generateGoodsReceiveTableData(List<Goods> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("物品名称");
        titleList.add("条形码");
        titleList.add("类别");
        titleList.add("规格");
        titleList.add("单位");
        titleList.add("数量");
        titleList.add("已领数");
        titleList.add("剩余数");
        for (Goods item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(item.getName(), 7));
            list.add(item.getCode());
            list.add(StringUtils.insertLineFeedNew(item.getAssetTypeStr(), 7));
            list.add(item.getSize());
            list.add(item.getUnit());
            // All three counts go through Float.valueOf and then the Float overload of
            // getNumberValue, so a whole count of 3 shows as 3.0.
            list.add(getNumberValue(Float.valueOf(item.getTotalNumber())));
            list.add(getNumberValue(Float.valueOf(item.getReceiveNum())));
            list.add(getNumberValue(Float.valueOf(item.getResidueNumber())));
            lists.add(list);
        }
        return lists;
    }

    /**
     * Five-column grid of the project tasks a user picked. The introduction goes through
     * insertLineFeedNew with length 10.
     */
    public static ArrayList<ArrayList<String>> generateMySelectedAssignmentTableData(List<AssignmentProjectItem> result) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("项目任务名称");
        titleList.add("负责教师");
        titleList.add("简介");
        titleList.add("选择时间");
        titleList.add("座位号信息");
        for (AssignmentProjectItem item : result) {
            ArrayList<String> list = new ArrayList<>();
            list.add(item.getProjectName());
            list.add(item.getTeacherNameList());
            list.add(StringUtils.insertLineFeedNew(item.getIntroduction(), 10));
            list.add(item.getUpdateDate());
            list.add(item.getName());
            lists.add(list);
        }
        return lists;
    }

    /**
     * Builds the physical test score ranking with eight fixed columns followed by three columns
     * per test item: score, class rank and grade rank. A test item adds columns only when its
     * value is not null and hasStatis is true. The header and the rows apply the same check, so
     * they stay aligned.
     */
    public static ArrayList<ArrayList<String>> generatePhysicalStatScoreRankTableData(JSONArray jsonArray, List<PhysicalProject> physicalProjects) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("姓名");
        titleList.add("班级");
        titleList.add("性别");
        titleList.add("座号");
        titleList.add("原始分");
        titleList.add("加分");
        titleList.add("班级排名");
        titleList.add("年级排名");

        if (ValidateUtil.isListValid(physicalProjects)) {
            for (PhysicalProject project : physicalProjects) {
                // Items without a value or without statistics are skipped here and in the row
                // loop, and skipping in only one place would shift the columns.
                if (project.getValue() == null || !project.isHasStatis()) continue;
                String text = project.getText();
                // The newline splits each header onto two lines: the item name on top, then the
                // figure.
                titleList.add(text + "\n分数");
                titleList.add(text + "\n班级排名");
                titleList.add(text + "\n年级排名");
            }
        }

        // When ValidateUtil.isJaValid rejects the array, only the header row is returned.
        if (ValidateUtil.isJaValid(jsonArray)) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject record = jsonArray.getJSONObject(i);
                ArrayList<String> list = new ArrayList<>();
                list.add(record.getString("student_name"));
                list.add(record.getString("class_name"));
                list.add(record.getString("sex_text"));
                list.add(record.getString("seat_no"));
                list.add(record.getString("total_score"));
                list.add(record.getString("total_score_addition"));
                list.add(record.getString("total_score_class_rank"));
                list.add(record.getString("total_score_grade_rank"));

                if (ValidateUtil.isListValid(physicalProjects)) {
                    for (PhysicalProject project : physicalProjects) {
                        String value = project.getValue();
                        // The value is the key prefix for this item. For a value of run, the cells
                        // are read from run_score, run_score_class_rank and run_score_grade_rank.
                        if (value == null || !project.isHasStatis()) continue;
                        list.add(record.getString(value + "_score"));
                        list.add(record.getString(value + "_score_class_rank"));
                        list.add(record.getString(value + "_score_grade_rank"));
                    }
                }
                lists.add(list);
            }
        }
        return lists;
    }

    /**
     * Builds the class average ranking: class, total average and total rank, then two columns per
     * counted test item. When result passes ValidateUtil.isJoValid, a grade-wide summary row is
     * appended at the end.
     */
    public static ArrayList<ArrayList<String>> generatePhysicalStatAverageRankTableData(JSONArray jsonArray, JSONObject result, List<PhysicalProject> physicalProjects) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("班级");
        titleList.add("总分\n平均分");
        titleList.add("总分\n排名");

        if (ValidateUtil.isListValid(physicalProjects)) {
            for (PhysicalProject project : physicalProjects) {
                if (project.getValue() == null || !project.isHasStatis()) continue;
                String text = project.getText();
                titleList.add(text + "\n平均分");
                titleList.add(text + "\n排名");
            }
        }

        if (ValidateUtil.isJaValid(jsonArray)) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject record = jsonArray.getJSONObject(i);
                ArrayList<String> list = new ArrayList<>();
                list.add(record.getString("class_name"));
                list.add(record.getString("total_average"));
                list.add(record.getString("total_average_rank"));

                if (ValidateUtil.isListValid(physicalProjects)) {
                    for (PhysicalProject project : physicalProjects) {
                        String value = project.getValue();
                        if (value == null || !project.isHasStatis()) continue;
                        list.add(record.getString(value + "_average"));
                        list.add(record.getString(value + "_average_rank"));
                    }
                }
                lists.add(list);
            }
        }

        // The summary row uses the same column layout as the class rows. Its label cell is 年段平均分,
        // and the rank cells hold "-" because a grade-wide row has no rank.
        if (ValidateUtil.isJoValid(result)) {
            ArrayList<String> list = new ArrayList<>();
            list.add("年段平均分");
            list.add(result.getString("total_average"));
            // "-" fills the total rank column in the summary row.
            list.add("-");

            if (ValidateUtil.isListValid(physicalProjects)) {
                for (PhysicalProject project : physicalProjects) {
                    String value = project.getValue();
                    if (value == null || !project.isHasStatis()) continue;
                    list.add(result.getString(value + "_average"));
                    // One "-" for each counted item's rank column, paired with the average added
                    // just before it, so the row matches the header width.
                    list.add("-");
                }
            }
            lists.add(list);
        }

        return lists;
    }

    /**
     * Builds the level distribution grid: class and head count, then a count column and a
     * percentage column for each configured level. When result passes ValidateUtil.isJoValid, a
     * total row labelled 合计 is appended.
     */
    public static ArrayList<ArrayList<String>> generatePhysicalStatLevelRankTableData(JSONArray jsonArray, JSONObject result, List<TextValue2> levelConfig) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        titleList.add("班级");
        titleList.add("人数");

        if (ValidateUtil.isListValid(levelConfig)) {
            for (TextValue2 config : levelConfig) {
                // Each level adds two headers. For a level with text 优, they are 优人数 and 优百分比.
                titleList.add(config.getText() + "人数");
                titleList.add(config.getText() + "百分比");
            }
        }

        if (ValidateUtil.isJaValid(jsonArray)) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject record = jsonArray.getJSONObject(i);
                ArrayList<String> list = new ArrayList<>();
                list.add(record.getString("class_name"));
                list.add(record.getString("stu_num"));

                if (ValidateUtil.isListValid(levelConfig)) {
                    for (TextValue2 config : levelConfig) {
                        // The count is stored under the level value itself, and the percentage
                        // under the value followed by _percent. A value of 1 reads keys 1 and
                        // 1_percent.
                        list.add(record.getString(config.getValue() + ""));
                        list.add(record.getString(config.getValue() + "_percent"));
                    }
                }
                lists.add(list);
            }
        }

        // The total row reads the same keys from the summary object, so it lines up with the class
        // rows above.
        if (ValidateUtil.isJoValid(result)) {

            ArrayList<String> list = new ArrayList<>();
            list.add("合计");
            list.add(result.getString("stu_num"));

            if (ValidateUtil.isListValid(levelConfig)) {
                for (TextValue2 config : levelConfig) {
                    list.add(result.getString(config.getValue() + ""));
                    list.add(result.getString(config.getValue() + "_percent"));
                }
            }
            lists.add(list);
        }

        return lists;
    }

    /**
     * Builds a questionnaire answer grid whose columns come from fields. Each header is the
     * trimmed field title passed through StringUtils.insertLinefeedAndEllipsis, and each cell is
     * read from the answer object under the field's key.
     */
    public static ArrayList<ArrayList<String>> generateQuestionnaireDetailTableData(JSONArray list, List<Field> fields) {
        ArrayList<ArrayList<String>> lists = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        lists.add(titleList);
        if (ValidateUtil.isListValid(fields)) {
            for (Field field : fields) {
                // trim runs on the title without a null check, so every field must have a non-null
                // title.
                String title = StringUtils.insertLinefeedAndEllipsis(field.getTitle().trim());
                titleList.add(title);
            }
        }
        if (ValidateUtil.isJaValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject jo = list.getJSONObject(i);
                ArrayList<String> l = new ArrayList<>();

                if (ValidateUtil.isListValid(fields)) {
                    for (Field field : fields) {
                        // Each answer is read with the field's key and passed through
                        // insertLineFeedNew with length 7. A missing answer gives a null value.
                        l.add(StringUtils.insertLineFeedNew(jo.getString(field.getField()), 7));
                    }
                }
                // The row is added even when fields is empty or invalid, which gives an empty row
                // for each answer.
                lists.add(l);
            }
        }
        return lists;
    }
}

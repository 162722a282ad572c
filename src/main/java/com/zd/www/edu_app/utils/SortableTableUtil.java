/*
 * Builds a scrollable table from plain views, keeping the first column apart from the rest, and
 * rebuilds it after a header tap to show the rows sorted by that column. addSortableTable and
 * addSortableTableWithClick inflate the layout, put column 0 into llFirstCol and one vertical
 * column per remaining header into llBody, then append the result to the container. Tapping a
 * sortable header flips that column's sort type, sorts the caller's row list in place, clears the
 * container and calls the same builder again. The static scrollView always refers to the most
 * recently built table, and sortCallback carries the row click callback across the rebuild.
 */
package com.zd.www.edu_app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.callback.PositionCallback;

import java.util.List;

/**
 * The annotation is needed because sort() uses List.sort, a default method that is available from
 * API 24.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class SortableTableUtil {
    /**
     * Holds the scroll view of the most recently built table. sort() reads its offsets before
     * rebuilding, and because the rebuild reassigns it, restores them on the new one.
     */
    @SuppressLint("StaticFieldLeak")
    private static HorizontalScrollView scrollView;

    /**
     * Row click callback of the table whose header was just tapped, read once by sort() so the
     * rebuilt table keeps its row clicks.
     */
    private static PositionCallback sortCallback;

    //index 0是排名或序号
    public static void addSortableTable(Context context, LinearLayout llContainer, List<IdNameBean> cols, List<List<String>> rows) {
        // Returns without adding anything when cols or rows is invalid. Every row must hold at
        // least cols.size() cells, since cell i is read for each column i.
        if (!ValidateUtil.isListValid(cols) || !ValidateUtil.isListValid(rows)) return;
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.view_sortable_table_2, null);
        scrollView = view.findViewById(R.id.scrollView);
        LinearLayout llFirstCol = view.findViewById(R.id.ll_first_col),
                llBody = view.findViewById(R.id.ll_body);

        // Column 0 goes into its own container from the layout, separate from the body columns.
        setSortableTableFirstCol(context, cols.get(0).getName(), rows, llFirstCol);

        for (int i = 1; i < cols.size(); i++) {
            LinearLayout llCol = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_sortable_table_col, null);
            IdNameBean idName = cols.get(i);
            View unitTitle = ((Activity) context).getLayoutInflater().inflate(R.layout.item_sortable_table_unit, null);
            ((TextView) unitTitle.findViewById(R.id.tv)).setText(idName.getName() == null ? "-" : idName.getName());
            // Only sortable headers get the icon and a tap handler: sort type null shows
            // ic_sort_0, 1 shows ic_sort_1, and any other value shows ic_sort_2. The index is
            // copied to a local so the lambda can capture the column position.
            if (idName.isSortable()) {
                ImageView ivSort = unitTitle.findViewById(R.id.iv);
                ivSort.setVisibility(View.VISIBLE);
                ivSort.setImageResource(idName.getSortType() == null ? R.mipmap.ic_sort_0 : (idName.getSortType() == 1 ? R.mipmap.ic_sort_1 : R.mipmap.ic_sort_2));
                int index = i;
                unitTitle.setOnClickListener(v -> onSortClick(idName, cols, context, llContainer, rows, index, v));
            }
            // Headers and cells are all 45dp tall, which keeps each body row level with the
            // matching first-column row.
            UiUtils.setWidthAndHeight(unitTitle, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 45));
            llCol.addView(unitTitle);

            for (int j = 0; j < rows.size(); j++) {
                String value = rows.get(j).get(i);
                TextView tv = new TextView(context);
                tv.setPadding(DensityUtil.dip2px(context, 10), 5, DensityUtil.dip2px(context, 10), 5);
                tv.setText(value == null ? "-" : value);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xff333333);
                UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                llCol.addView(tv);
            }
            UiUtils.setWidthAndHeight(llCol, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llBody.addView(llCol);
        }
        llContainer.addView(view);
    }

    /**
     * Toggles the tapped column: 1 becomes 2, while null or 2 becomes 1, so the first tap sorts
     * descending and the next ascending. Every column's sort type is cleared first, so after the
     * rebuild only the tapped header shows a direction.
     */
    static void onSortClick(IdNameBean idName, List<IdNameBean> cols, Context context, LinearLayout llContainer,
                            List<List<String>> rows, int index, View v) {
        Integer sortType = idName.getSortType();
        for (IdNameBean s : cols) s.setSortType(null);

        int newSortType = (sortType != null && sortType == 1) ? 2 : 1;
        idName.setSortType(newSortType);
        sort(context, llContainer, cols, rows, index, newSortType);
    }

    /**
     * Builds the same table as addSortableTable, plus a click on every body cell that reports its
     * row index j to the callback. First-column cells get no click.
     */
    public static void addSortableTableWithClick(Context context, LinearLayout llContainer, List<IdNameBean> cols, List<List<String>> rows,
                                                 PositionCallback callback) {
        if (!ValidateUtil.isListValid(cols) || !ValidateUtil.isListValid(rows)) return;
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.view_sortable_table_2, null);
        scrollView = view.findViewById(R.id.scrollView);
        LinearLayout llFirstCol = view.findViewById(R.id.ll_first_col),
                llBody = view.findViewById(R.id.ll_body);

        setSortableTableFirstCol(context, cols.get(0).getName(), rows, llFirstCol);

        for (int i = 1; i < cols.size(); i++) {
            LinearLayout llCol = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_sortable_table_col, null);
            IdNameBean idName = cols.get(i);
            View unitTitle = ((Activity) context).getLayoutInflater().inflate(R.layout.item_sortable_table_unit, null);
            ((TextView) unitTitle.findViewById(R.id.tv)).setText(idName.getName() == null ? "-" : idName.getName());
            if (idName.isSortable()) {
                ImageView ivSort = unitTitle.findViewById(R.id.iv);
                ivSort.setVisibility(View.VISIBLE);
                ivSort.setImageResource(idName.getSortType() == null ? R.mipmap.ic_sort_0 : (idName.getSortType() == 1 ? R.mipmap.ic_sort_1 : R.mipmap.ic_sort_2));
                int index = i;
                // Setting sortCallback before sorting makes the rebuild use this builder. Taps on
                // addSortableTable headers leave it null, so those tables rebuild without clicks.
                unitTitle.setOnClickListener(v -> {
                    sortCallback = callback;
                    onSortClickWithCallback(idName, cols, context, llContainer, rows, index, v);
                });
            }
            UiUtils.setWidthAndHeight(unitTitle, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 45));
            llCol.addView(unitTitle);

            for (int j = 0; j < rows.size(); j++) {
                String value = rows.get(j).get(i);
                TextView tv = new TextView(context);
                tv.setPadding(DensityUtil.dip2px(context, 10), 5, DensityUtil.dip2px(context, 10), 5);
                tv.setText(value == null ? "-" : value);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xff333333);
                // Positions index the current order of rows, so after a sort the same position
                // names a different record.
                int position = j;
                tv.setOnClickListener(v -> callback.fun(position));
                UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                llCol.addView(tv);
            }
            UiUtils.setWidthAndHeight(llCol, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llBody.addView(llCol);
        }
        llContainer.addView(view);
    }

    /**
     * Performs the same toggle as onSortClick. The callback reaches sort() through sortCallback
     * rather than through a parameter.
     */
    static void onSortClickWithCallback(IdNameBean idName, List<IdNameBean> cols, Context context, LinearLayout llContainer,
                                        List<List<String>> rows, int index, View v) {
        Integer sortType = idName.getSortType();
        for (IdNameBean s : cols) s.setSortType(null);

        int newSortType = (sortType != null && sortType == 1) ? 2 : 1;
        idName.setSortType(newSortType);
        sort(context, llContainer, cols, rows, index, newSortType);
    }

    /**
     * Fills the first column with its title and each row's cell 0 as given. Unlike body cells,
     * null values here are not replaced by "-".
     */
    private static void setSortableTableFirstCol(Context context, String firstColTitle, List<List<String>> rows,
                                                 LinearLayout llFirstCol) {
        View unitTitle = ((Activity) context).getLayoutInflater().inflate(R.layout.item_sortable_table_unit, null);
        ((TextView) unitTitle.findViewById(R.id.tv)).setText(firstColTitle);
        UiUtils.setWidthAndHeight(unitTitle, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 45));
        llFirstCol.addView(unitTitle);

        // Cell 0 moves with its row during a sort, so ranks or serial numbers appear in the sorted
        // order and are not renumbered.
        for (List<String> row : rows) {
            String value = row.get(0);
            TextView tv = new TextView(context);
            tv.setText(value);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xff333333);
            UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
            llFirstCol.addView(tv);
        }
    }

    /**
     * Sorts the caller's rows list in place by the cell at index, then rebuilds the table and
     * restores the previous scroll offsets.
     */
    private static void sort(Context context, LinearLayout llContainer, List<IdNameBean> cols, List<List<String>> rows,
                             int index, int sortType) {
        // The offsets are captured here, before the rebuild replaces scrollView.
        float scrollX = scrollView.getScrollX();
        float scrollY = scrollView.getScrollY();
        rows.sort((r1, r2) -> {
            String s1 = r1.get(index),
                    s2 = r2.get(index);

            s1 = handleString(s1);
            s2 = handleString(s2);

            // Cells that fail to parse keep -1, as does null through handleString. So "85%" parses
            // as 85, while "abc" and null both compare as -1.
            float f1 = -1, f2 = -1;
            try {
                f1 = Float.parseFloat(s1);
            } catch (Exception e) {

            }
            try {
                f2 = Float.parseFloat(s2);
            } catch (Exception e) {

            }

            // Sort type 1 puts larger values first, and any other type puts smaller values first.
            // Equal values return 0, and List.sort is stable, so ties keep their previous order.
            if (f1 == f2) return 0;
            if (sortType == 1) {//降序
                if (f1 > f2) return -1;
                else return 1;
            } else {
                if (f1 < f2) return -1;
                else return 1;
            }
        });
        // Every child of llContainer is removed, not just the table, before the rebuild appends
        // the new one.
        llContainer.removeAllViews();
        // sortCallback is read and then cleared so that a later plain-table sort does not pick up
        // this callback.
        PositionCallback callback = sortCallback;
        sortCallback = null;
        if (callback == null) addSortableTable(context, llContainer, cols, rows);
        else addSortableTableWithClick(context, llContainer, cols, rows, callback);
        // Posting defers scrollTo until the new view has been laid out. The lambda reads the
        // static field when it runs, and by then the field holds the new table's scroll view.
        Runnable runnable = () -> scrollView.scrollTo((int) scrollX, (int) scrollY);
        scrollView.post(runnable);
    }

    /**
     * Prepares text for parsing: null becomes "-1" and one trailing "%" is dropped, so "12.5%"
     * yields "12.5".
     */
    private static String handleString(String s) {
        if (s == null) return "-1";
        else {
            if (s.endsWith("%")) {
                return s.substring(0, s.length() - 1);
            }
            return s;
        }
    }
}

/*
 * Configures SmartTable views with one shared look and turns plain string data into the library's
 * columns and row beans. A screen first calls one of the initSmartTable methods to style the table
 * and to wire paging or action buttons. It then builds columns with getCols and rows with getRows
 * or getRowsWithoutTrim. The two sides meet through field names: column i is bound to "field" + (i
 * + 1), and cell j is stored into DynamicCol field j + 1. The shared comparator and
 * addIcon4SortableCols supply numeric sorting and header sort icons, and clearTableData empties a
 * table in place.
 */
package com.zd.www.edu_app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.bin.david.form.utils.DensityUtils;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DynamicCol;
import com.zd.www.edu_app.callback.PositionCallback;
import com.zd.www.edu_app.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SmartTableUtil {

    /**
     * Orders cell text by numeric value, largest first. Each side goes through getFloatValue, so
     * "12.5%" against "↑3" compares 12.5 with 3 and returns -1, which puts 12.5 ahead. Blank, "-"
     * and null all count as 0 and tie with a real 0.
     */
    public static Comparator<String> comparator = (v1, v2) -> {
        float f1 = getFloatValue(v1);
        float f2 = getFloatValue(v2);
        if (f1 == f2) return 0;
        if (f1 > f2) {
            return -1;
        } else {
            return 1;
        }
    };

    /**
     * Reads a number out of display text by trimming it and dropping every "%", "↑" and "↓" before
     * Float.parseFloat. Null, empty and "-" give 0. Any other non-numeric text reaches parseFloat
     * and throws NumberFormatException, which also propagates out of the comparator.
     */
    public static float getFloatValue(String v) {
        if (v == null) return 0;
        v = v.trim();
        if (v.equals("") || v.equals("-")) return 0;
        if (v.contains("%"))
            v = v.replace("%", "");
        if (v.contains("↑"))
            v = v.replace("↑", "");
        if (v.contains("↓"))
            v = v.replace("↓", "");
        return Float.parseFloat(v);
    }

    /**
     * Looks up R.id.smartTable in the activity, so the context must be an Activity whose layout
     * holds that view. Zoom is turned off, and the minimum table width is the window width so that
     * narrow tables still span the screen. The table title and both sequence bars are hidden.
     */
    public static SmartTable initSmartTable(Context context) {
        TableConfig config;
        SmartTable smartTable = ((Activity) context).findViewById(R.id.smartTable);
        smartTable.setZoom(false, 3, 0.2f);
        config = smartTable.getConfig();
        config.setColumnTitleStyle(new FontStyle(context, 15, context.getResources().getColor(R.color.blue)));
        config.setColumnTitleBackground(new BaseBackgroundFormat(context.getResources().getColor(R.color.blue_light)));
        config.setContentStyle(new FontStyle(context, 13, Color.BLACK));
        config.setColumnTitleVerticalPadding(DensityUtil.dip2px(context, 10));
        config.setColumnTitleHorizontalPadding(DensityUtil.dip2px(context, 4));
        config.setVerticalPadding(DensityUtil.dip2px(context, 8));
        config.setHorizontalPadding(DensityUtil.dip2px(context, 5));
        config.setMinTableWidth(XPopupUtils.getWindowWidth(context));
        config.setShowTableTitle(false);
        config.setShowXSequence(false);
        config.setShowYSequence(false);
        return smartTable;
    }

    /**
     * Applies the same styling as the Activity overload but to a table the caller already holds,
     * so it needs no activity lookup. It differs only in content text colour (R.color.black2) and
     * a wider title horizontal padding of 13dp.
     */
    public static void initSmartTable(Context context, SmartTable smartTable) {
        TableConfig config;
        smartTable.setZoom(false, 3, 0.2f);
        config = smartTable.getConfig();
        config.setColumnTitleStyle(new FontStyle(context, 15, context.getResources().getColor(R.color.blue)));
        config.setColumnTitleBackground(new BaseBackgroundFormat(context.getResources().getColor(R.color.blue_light)));
        config.setContentStyle(new FontStyle(context, 13, context.getResources().getColor(R.color.black2)));
        config.setColumnTitleVerticalPadding(DensityUtil.dip2px(context, 10));
        config.setColumnTitleHorizontalPadding(DensityUtil.dip2px(context, 13));
        config.setVerticalPadding(DensityUtil.dip2px(context, 8));
        config.setHorizontalPadding(DensityUtil.dip2px(context, 5));
        config.setMinTableWidth(XPopupUtils.getWindowWidth(context));
        config.setShowTableTitle(false);
        config.setShowXSequence(false);
        config.setShowYSequence(false);
    }

    /**
     * Styles the activity's table and optionally wires the layout's paging bar and action button.
     * The activity layout must therefore also contain ll_paging, tv_pre_page, tv_next_page and btn
     * when the matching callbacks are given. Unlike the other overloads, it sets no minimum table
     * width.
     */
    public static SmartTable initSmartTable(Context context, SimpleCallback preCallback, SimpleCallback nextCallback,
                                            OnColumnClickListener listener, SimpleCallback callback) {
        //列宽是否可改变 只有没有事件，才可以改变列宽，否则事件无效
        TableConfig config;
        SmartTable smartTable;
        // The paging bar appears when either callback is non-null, and each button invokes its own
        // callback when tapped.
        if (preCallback != null || nextCallback != null) {
            ((Activity) context).findViewById(R.id.ll_paging).setVisibility(View.VISIBLE);
            ((Activity) context).findViewById(R.id.tv_pre_page).setOnClickListener(v -> preCallback.fun());
            ((Activity) context).findViewById(R.id.tv_next_page).setOnClickListener(v -> nextCallback.fun());
        }

        if (callback != null) {
            ((Activity) context).findViewById(R.id.btn).setVisibility(View.VISIBLE);
            ((Activity) context).findViewById(R.id.btn).setOnClickListener(v -> callback.fun());
        }
        smartTable = ((Activity) context).findViewById(R.id.smartTable);
        smartTable.setZoom(listener == null, 3, 0.2f);
        config = smartTable.getConfig();
        config.setColumnTitleStyle(new FontStyle(context, 15, 0xff4da8ff));
        config.setColumnTitleBackground(new BaseBackgroundFormat(context.getResources().getColor(R.color.blue_light)));
        config.setContentStyle(new FontStyle(context, 13, Color.BLACK));
        config.setColumnTitleVerticalPadding(DensityUtil.dip2px(context, 10));
        config.setColumnTitleHorizontalPadding(DensityUtil.dip2px(context, 4));
        config.setVerticalPadding(DensityUtil.dip2px(context, 8));
        config.setHorizontalPadding(DensityUtil.dip2px(context, 5));
        config.setShowTableTitle(false);
        config.setShowXSequence(false);
        config.setShowYSequence(false);
        // The listener is registered only when one is given, so passing null leaves any listener
        // already set on this view in place.
        if (listener != null)
            smartTable.setOnColumnClickListener(listener);
        return smartTable;
    }

    //在fragment里面使用
    public static SmartTable initSmartTableForFragment(Context context, View view, SimpleCallback preCallback, SimpleCallback nextCallback,
                                                       OnColumnClickListener listener, SimpleCallback callback) {
        // Works like the overload above, but every view lookup goes through the passed view
        // instead of the activity. It also restores the window-width minimum table width and uses
        // 15dp title horizontal padding.
        TableConfig config;
        SmartTable smartTable;
        if (preCallback != null || nextCallback != null) {
            view.findViewById(R.id.ll_paging).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_pre_page).setOnClickListener(v -> preCallback.fun());
            view.findViewById(R.id.tv_next_page).setOnClickListener(v -> nextCallback.fun());
        }

        if (callback != null) {
            view.findViewById(R.id.btn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn).setOnClickListener(v -> callback.fun());
        }
        smartTable = view.findViewById(R.id.smartTable);
        smartTable.setZoom(listener == null, 3, 0.2f);
        config = smartTable.getConfig();
        config.setColumnTitleStyle(new FontStyle(context, 15, 0xff4da8ff));
        config.setColumnTitleBackground(new BaseBackgroundFormat(context.getResources().getColor(R.color.blue_light)));
        config.setContentStyle(new FontStyle(context, 13, Color.BLACK));
        config.setColumnTitleVerticalPadding(DensityUtil.dip2px(context, 10));
        config.setColumnTitleHorizontalPadding(DensityUtil.dip2px(context, 15));
        config.setVerticalPadding(DensityUtil.dip2px(context, 8));
        config.setHorizontalPadding(DensityUtil.dip2px(context, 5));
        config.setShowTableTitle(false);
        config.setShowXSequence(false);
        config.setShowYSequence(false);
        config.setMinTableWidth(XPopupUtils.getWindowWidth(context));
        if (listener != null)
            smartTable.setOnColumnClickListener(listener);
        return smartTable;
    }

    /**
     * Builds one String column per title, binding column i to the DynamicCol field "field" + (i +
     * 1). For ["Name", "Score"] that gives field1 and field2, which getRows fills. Only the first
     * column is set fixed, and a null or invalid list yields an empty list rather than null.
     */
    public static List<Column> getCols(List<String> colsList) {
        List<Column> cols = new ArrayList<>();
        if (ValidateUtil.isListValid(colsList)) {
            for (int i = 0; i < colsList.size(); i++) {
                String cName = colsList.get(i);
                Column<String> col = new Column<>(cName, "field" + (i + 1));
                if (i == 0) col.setFixed(true);
                cols.add(col);
            }
        }
        return cols;
    }

    /**
     * Mirrors the list overload for a JSONArray. Each element is cast to String, so a non-string
     * element throws ClassCastException.
     */
    public static List<Column> getCols(JSONArray jaCols) {
        List<Column> cols = new ArrayList<>();
        if (ValidateUtil.isJaValid(jaCols)) {
            for (int i = 0; i < jaCols.size(); i++) {
                String cName = (String) jaCols.get(i);
                Column<String> col = new Column<>(cName, "field" + (i + 1));
                if (i == 0) col.setFixed(true);
                cols.add(col);
            }
        }
        return cols;
    }

    //点击回调
    public static List<Column> getCols(List<String> colsList, PositionCallback callback) {
        // Adds a per-cell click to every column that reports only the clicked row position to the
        // callback. The caller maps that position back into the row list it passed to getRows.
        List<Column> cols = new ArrayList<>();
        if (ValidateUtil.isListValid(colsList)) {
            for (int i = 0; i < colsList.size(); i++) {
                String cName = colsList.get(i);
                Column<String> col = new Column<>(cName, "field" + (i + 1));
                if (i == 0) col.setFixed(true);
                if (callback != null)
                    col.setOnColumnItemClickListener((OnColumnItemClickListener<String>) (column, value, s, position) -> callback.fun(position));
                cols.add(col);
            }
        }
        return cols;
    }

    //点击回调，排序
    public static List<Column> getCols(List<String> colsList, PositionCallback callback, List<Integer> sortableColIndexList) {
        // Works like the click overload and also attaches the shared descending numeric comparator
        // to columns whose zero-based index appears in sortableColIndexList. Index 0 is the fixed
        // first column.
        List<Column> cols = new ArrayList<>();
        if (ValidateUtil.isListValid(colsList)) {
            for (int i = 0; i < colsList.size(); i++) {
                String cName = colsList.get(i);
                Column<String> col = new Column<>(cName, "field" + (i + 1));
                if (i == 0) col.setFixed(true);
                if (callback != null)
                    col.setOnColumnItemClickListener((OnColumnItemClickListener<String>) (column, value, s, position) -> callback.fun(position));
                if (ValidateUtil.isListValid(sortableColIndexList) && sortableColIndexList.contains(i)) {
                    col.setComparator(comparator);
                }
                cols.add(col);
            }
        }
        return cols;
    }


    /**
     * Converts each row into a DynamicCol whose field j + 1 holds cell j, matching the column
     * names produced by getCols.
     */
    public static List<DynamicCol> getRows(List<List<String>> rows) {
        List<DynamicCol> list = new ArrayList<>();
        if (ValidateUtil.isListValid(rows)) {
            for (int i = 0; i < rows.size(); i++) {
                List<String> row = rows.get(i);
                // Invalid rows are skipped outright, so output positions shift. With rows [A,
                // empty, B], B ends up at index 1, and click positions refer to this filtered
                // list.
                if (ValidateUtil.isListValid(row)) {
                    DynamicCol hc = new DynamicCol();
                    for (int j = 0; j < row.size(); j++) {
                        String value = row.get(j);
                        // Invalid cells show "-", and the rest pass through
                        // StringUtils.insertLineFeedNew with 10 before being stored.
                        if (!ValidateUtil.isStringValid(value))
                            value = "-";
                        else
                            value = StringUtils.insertLineFeedNew(value, 10);
                        DynamicCol.setFieldValue(hc, j + 1, value);
                    }
                    list.add(hc);
                }
            }
        }
        return list;
    }

    //同getRows，但不插入换行
    public static List<DynamicCol> getRowsWithoutTrim(List<List<String>> rows) {
        // Applies the same skipping of invalid rows and the same "-" for invalid cells as getRows,
        // so both produce beans of the same shape for the same columns.
        List<DynamicCol> list = new ArrayList<>();
        if (ValidateUtil.isListValid(rows)) {
            for (int i = 0; i < rows.size(); i++) {
                List<String> row = rows.get(i);
                if (ValidateUtil.isListValid(row)) {
                    DynamicCol hc = new DynamicCol();
                    for (int j = 0; j < row.size(); j++) {
                        String value = row.get(j);
                        if (!ValidateUtil.isStringValid(value))
                            value = "-";
                        DynamicCol.setFieldValue(hc, j + 1, value);
                    }
                    list.add(hc);
                }
            }
        }
        return list;
    }

    //给有排序的添加图标
    public static void addIcon4SortableCols(Context context, TableData<DynamicCol> tableData, List<String> sortableColTitleList) {
        // Installs a title format that draws a sort icon beside headers whose names appear in
        // sortableColTitleList. Matching is by column name, so two columns with the same title
        // both get icons.
        int iconSize = DensityUtils.dp2px(context, 10),
                padding = DensityUtils.dp2px(context, 10);
        tableData.setTitleDrawFormat(new TitleImageDrawFormat(iconSize, padding, 2, 15) {
            @Override
            protected Context getContext() {
                return context;
            }

            @Override
            protected int getResourceID(Column column) {
                if (ValidateUtil.isListValid(sortableColTitleList)) {//没有排序的，返回0
                    String title = column.getColumnName();
                    if (sortableColTitleList.contains(title)) {
                        // The column the table is currently sorted by shows its direction:
                        // ic_sort_1 when reversed and ic_sort_2 otherwise. Every other listed
                        // column shows the neutral ic_sort_0.
                        if (tableData.getSortColumn() == column) {
                            setDirection(2);
                            return column.isReverseSort() ? R.mipmap.ic_sort_1 : R.mipmap.ic_sort_2;
                        } else {
                            return R.mipmap.ic_sort_0;
                        }
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Empties the table by clearing the column list and the row list of its current TableData and
     * then redrawing. A null table or null data makes this a no-op, and any exception thrown while
     * clearing is caught and ignored.
     */
    public static void clearTableData(SmartTable table) {
        if (table == null) return;
        if (table.getTableData() == null) return;
        try {
            table.getTableData().getColumns().clear();
            table.getTableData().getT().clear();
            table.notifyDataChanged();
        } catch (Exception e) {

        }
    }
}

// Stand-in for SmartTable's TableData (com.bin.david.form.data.table), which no registry here
// serves: a table's name, row objects and columns, the column it is sorted by, the title format
// and the listener of cell taps (told the column, text, row object, column and row index).
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;

import java.util.List;

public class TableData<T> {

    public interface OnItemClickListener<T> {
        void onClick(Column column, String value, T t, int col, int row);
    }

    private final String tableName;
    private final List<T> t;
    private final List<Column> columns;
    private Column sortColumn;
    private TitleImageDrawFormat titleDrawFormat;
    private OnItemClickListener<T> onItemClickListener;

    public TableData(String tableName, List<T> t, List<Column> columns) {
        this.tableName = tableName;
        this.t = t;
        this.columns = columns;
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getT() {
        return t;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public Column getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(Column sortColumn) {
        this.sortColumn = sortColumn;
    }

    public TitleImageDrawFormat getTitleDrawFormat() {
        return titleDrawFormat;
    }

    public void setTitleDrawFormat(TitleImageDrawFormat titleDrawFormat) {
        this.titleDrawFormat = titleDrawFormat;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

// Stand-in for SmartTable's Column (com.bin.david.form.data.column), which no registry here
// serves: a column titled columnName whose cells are the field fieldName of each row object, read
// by reflection; or a title over child columns. T is the type of the cell values.
package com.bin.david.form.data.column;

import com.bin.david.form.listener.OnColumnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private final List<Column> children;
    private boolean fixed;
    private boolean autoMerge;
    private boolean reverseSort;
    private Comparator<T> comparator;
    private OnColumnItemClickListener<T> onColumnItemClickListener;
    private Field field;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
        this.children = new ArrayList<>();
    }

    public Column(String columnName, Column... children) {
        this(columnName, Arrays.asList(children));
    }

    public Column(String columnName, List<Column> children) {
        this.columnName = columnName;
        this.fieldName = null;
        this.children = children;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public List<Column> getChildren() {
        return children;
    }

    public boolean isParent() {
        return !children.isEmpty();
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isAutoMerge() {
        return autoMerge;
    }

    public void setAutoMerge(boolean autoMerge) {
        this.autoMerge = autoMerge;
    }

    public boolean isReverseSort() {
        return reverseSort;
    }

    public void setReverseSort(boolean reverseSort) {
        this.reverseSort = reverseSort;
    }

    public Comparator<T> getComparator() {
        return comparator;
    }

    public void setComparator(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    public OnColumnItemClickListener<T> getOnColumnItemClickListener() {
        return onColumnItemClickListener;
    }

    public void setOnColumnItemClickListener(OnColumnItemClickListener<T> listener) {
        onColumnItemClickListener = listener;
    }

    /** The value of this column's field in a row object; null when the row has no such field. */
    @SuppressWarnings("unchecked")
    public T getData(Object row) {
        // A dotted fieldName is searched for here as one field name, so it finds nothing and every
        // cell is null; SmartTable's Column follows the dots through nested objects.
        if (row == null || fieldName == null) {
            return null;
        }
        try {
            if (field == null || !field.getDeclaringClass().isInstance(row)) {
                field = findField(row.getClass());
            }
            return field == null ? null : (T) field.get(row);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    private Field findField(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}

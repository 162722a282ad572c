// Stand-in for SmartTable's OnColumnItemClickListener (com.bin.david.form.listener), which no
// registry here serves: told of a tap on a cell of its column, with the cell's text, value and
// row index.
package com.bin.david.form.listener;

import com.bin.david.form.data.column.Column;

public interface OnColumnItemClickListener<T> {
    void onClick(Column<T> column, String value, T t, int position);
}

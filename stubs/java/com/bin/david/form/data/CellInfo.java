// Stand-in for SmartTable's CellInfo (com.bin.david.form.data), which no registry here serves: the
// cell handed to a BaseCellBackgroundFormat (row object, row and column index, column, text).
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {
    public T data;
    public int row;
    public int col;
    public Column column;
    public String value;
}

// Stand-in for SmartTable's ColumnInfo (com.bin.david.form.data.column), which no registry here
// serves: the column whose title was tapped, handed to an OnColumnClickListener.
package com.bin.david.form.data.column;

public class ColumnInfo {
    public final Column column;

    public ColumnInfo(Column column) {
        this.column = column;
    }
}

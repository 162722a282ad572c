// Stand-in for SmartTable's OnColumnClickListener (com.bin.david.form.listener), which no registry
// here serves: told of a tap on a column title.
package com.bin.david.form.listener;

import com.bin.david.form.data.column.ColumnInfo;

public interface OnColumnClickListener {
    void onClick(ColumnInfo columnInfo);
}

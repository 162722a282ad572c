// Stand-in for SmartTable's TableConfig (com.bin.david.form.core), which no registry here serves:
// the text styles, paddings (px), backgrounds, minimum width and switches a SmartTable draws with.
// The X and Y sequence (a row of column letters, a column of row numbers) are not drawn by this
// stand-in: the app switches them off everywhere.
package com.bin.david.form.core;

import android.content.Context;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.utils.DensityUtils;

public class TableConfig {
    private FontStyle columnTitleStyle;
    private FontStyle contentStyle;
    private FontStyle tableTitleStyle;
    private BaseBackgroundFormat columnTitleBackground;
    private BaseCellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    private int verticalPadding;
    private int horizontalPadding;
    private int columnTitleVerticalPadding;
    private int columnTitleHorizontalPadding;
    private int minTableWidth;
    private boolean showTableTitle = true;
    private boolean fixedTitle;

    TableConfig(Context context) {
        columnTitleStyle = new FontStyle(context, 13, 0xFF333333);
        contentStyle = new FontStyle(context, 13, 0xFF333333);
        tableTitleStyle = new FontStyle(context, 15, 0xFF333333);
        verticalPadding = DensityUtils.dp2px(context, 8);
        horizontalPadding = DensityUtils.dp2px(context, 8);
        columnTitleVerticalPadding = verticalPadding;
        columnTitleHorizontalPadding = horizontalPadding;
    }

    public FontStyle getColumnTitleStyle() {
        return columnTitleStyle;
    }

    public TableConfig setColumnTitleStyle(FontStyle columnTitleStyle) {
        this.columnTitleStyle = columnTitleStyle;
        return this;
    }

    public FontStyle getContentStyle() {
        return contentStyle;
    }

    public TableConfig setContentStyle(FontStyle contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    public FontStyle getTableTitleStyle() {
        return tableTitleStyle;
    }

    public TableConfig setTableTitleStyle(FontStyle tableTitleStyle) {
        this.tableTitleStyle = tableTitleStyle;
        return this;
    }

    public BaseBackgroundFormat getColumnTitleBackground() {
        return columnTitleBackground;
    }

    public TableConfig setColumnTitleBackground(BaseBackgroundFormat columnTitleBackground) {
        this.columnTitleBackground = columnTitleBackground;
        return this;
    }

    public BaseCellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() {
        return contentCellBackgroundFormat;
    }

    public TableConfig setContentCellBackgroundFormat(BaseCellBackgroundFormat<CellInfo> format) {
        this.contentCellBackgroundFormat = format;
        return this;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public TableConfig setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        return this;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public TableConfig setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        return this;
    }

    public int getColumnTitleVerticalPadding() {
        return columnTitleVerticalPadding;
    }

    public TableConfig setColumnTitleVerticalPadding(int padding) {
        this.columnTitleVerticalPadding = padding;
        return this;
    }

    public int getColumnTitleHorizontalPadding() {
        return columnTitleHorizontalPadding;
    }

    public TableConfig setColumnTitleHorizontalPadding(int padding) {
        this.columnTitleHorizontalPadding = padding;
        return this;
    }

    public int getMinTableWidth() {
        return minTableWidth;
    }

    public TableConfig setMinTableWidth(int minTableWidth) {
        this.minTableWidth = minTableWidth;
        return this;
    }

    public boolean isShowTableTitle() {
        return showTableTitle;
    }

    public TableConfig setShowTableTitle(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
        return this;
    }

    /**
     * The argument is ignored in this stub, which has no field for it; SmartTable's TableConfig
     * stores it and reads it back through isShowXSequence and isShowYSequence.
     */
    public TableConfig setShowXSequence(boolean showXSequence) {
        return this;
    }

    public TableConfig setShowYSequence(boolean showYSequence) {
        return this;
    }

    public boolean isFixedTitle() {
        return fixedTitle;
    }

    /** Keeps the column titles on top while the rows scroll up. */
    public TableConfig setFixedTitle(boolean fixedTitle) {
        this.fixedTitle = fixedTitle;
        return this;
    }
}

/*
 * Shows a bottom sheet that renders a table of strings with SmartTable. It takes a title, an
 * optional info line, column headers, and rows as lists of cell strings. onCreate styles the table
 * and builds the columns from the headers, passing along a cell-click callback when one is given.
 * It then builds the rows and attaches the data. Each constructor sets either the callback or the
 * info text, and none sets both.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.PositionCallback;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SmartTableUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用表格气泡框
 */
@SuppressLint("ViewConstructor")
public class SmartTablePopup extends BottomPopupView {
    private Context context;
    List<String> headers;
    List<List<String>> datas;
    private String title;
    private String info;
    PositionCallback clickUnitCallback;//点击单元格回调

    public SmartTablePopup(Context context, String title, List<String> headers, List<List<String>> datas) {
        super(context);
        this.context = context;
        this.title = title;
        this.headers = headers;
        this.datas = datas;
    }

    public SmartTablePopup(Context context, String title, List<String> headers, List<List<String>> datas, PositionCallback clickUnitCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.headers = headers;
        this.datas = datas;
        this.clickUnitCallback = clickUnitCallback;
    }

    public SmartTablePopup(Context context, String title, String info, List<String> headers, List<List<String>> datas) {
        super(context);
        this.context = context;
        this.title = title;
        this.info = info;
        this.headers = headers;
        this.datas = datas;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_close).setOnClickListener(v -> this.dismiss());
        // The info label is shown only for a non-empty string. Otherwise tv_info keeps whatever
        // visibility the layout gives it.
        if (ValidateUtil.isStringValid(info)) {
            TextView tvInfo = findViewById(R.id.tv_info);
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(info);
        }
        SmartTable table = findViewById(R.id.smartTable);
        // The first argument turns zoom off. The 3 and 0.2 scale limits would only apply if
        // zooming were enabled.
        table.setZoom(false, 3, 0.2f);
        TableConfig tableConfig = table.getConfig();
        // Column titles are 15 px-size blue text on a light blue background, and cells are 13 in
        // black. Paddings are converted from dp. The table title and the row and column sequence
        // markers are hidden. The minimum width equals the window width, so a narrow table
        // stretches across the screen.
        tableConfig.setColumnTitleStyle(new FontStyle(context, 15, 0xff4da8ff))
                .setColumnTitleBackground(new BaseBackgroundFormat(context.getResources().getColor(R.color.blue_light)))
                .setContentStyle(new FontStyle(context, 13, Color.BLACK))
                .setColumnTitleVerticalPadding(DensityUtil.dip2px(context, 10))
                .setColumnTitleHorizontalPadding(DensityUtil.dip2px(context, 4))
                .setVerticalPadding(DensityUtil.dip2px(context, 8))
                .setHorizontalPadding(DensityUtil.dip2px(context, 5))
                .setShowTableTitle(false)
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setMinTableWidth(XPopupUtils.getWindowWidth(context));
        // Without headers no data is attached and the table stays empty. With headers but no rows,
        // an empty row list gives a table that shows only its column titles.
        if (ValidateUtil.isListValid(headers)) {
            List cols;
            // Only the five-argument constructor sets clickUnitCallback, so only that path builds
            // columns that report cell taps.
            if (clickUnitCallback != null) {
                cols = SmartTableUtil.getCols(headers, clickUnitCallback);
            } else {
                cols = SmartTableUtil.getCols(headers);
            }
            List rows = new ArrayList<>();
            if (ValidateUtil.isListValid(datas)) {
                rows = SmartTableUtil.getRows(datas);
            }
            // The empty table name never shows, because setShowTableTitle(false) hides the title
            // row.
            TableData tableData = new TableData<>("", rows, cols);
            table.setTableData(tableData);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 85% of the window height. For example, a 2000 px window gives 1700
        // px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_smarttable;
    }

}

/*
 * Shows a bottom sheet that renders a table of strings with SmartTable, using the
 * popup_smarttable_with_paging layout. It sets the title and an optional info line, wires the
 * close icon, and applies fixed fonts, paddings and a minimum width equal to the window. It then
 * builds columns from the header list and rows from the nested string lists. The single
 * constructor also takes a JSONObjectCallback, which is stored in a field.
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
import com.zd.www.edu_app.callback.JSONObjectCallback;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SmartTableUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用表格气泡框(可分页)
 */
@SuppressLint("ViewConstructor")
public class SmartTableWithPagingPopup extends BottomPopupView {
    private Context context;
    List<String> headers;
    List<List<String>> datas;
    private String title;
    private String info;
    JSONObjectCallback clickRowCallback;


    /**
     * The argument order is info before title.
     */
    public SmartTableWithPagingPopup(Context context, String info, String title, List<String> headers, List<List<String>> datas, JSONObjectCallback clickRowCallback) {
        super(context);
        this.context = context;
        this.info = info;
        this.title = title;
        this.headers = headers;
        this.datas = datas;
        this.clickRowCallback = clickRowCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_close).setOnClickListener(v -> this.dismiss());
        // The info label is shown only when info is non-empty.
        if (ValidateUtil.isStringValid(info)) {
            TextView tvInfo = findViewById(R.id.tv_info);
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(info);
        }
        SmartTable table = findViewById(R.id.smartTable);
        // Zoom is off. The 3 and 0.2 scale limits matter only when zoom is on.
        table.setZoom(false, 3, 0.2f);
        TableConfig tableConfig = table.getConfig();
        // Title and content fonts, dp-based paddings, and hidden title and sequence markers. The
        // minimum width is the full window width, so few columns still fill the screen.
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
        // Columns come from the headers alone, with no click handler. Without headers the table
        // gets no data.
        if (ValidateUtil.isListValid(headers)) {
            List cols = SmartTableUtil.getCols(headers);
            // Starts as an empty list, so a header-only table still renders its column titles when
            // datas is empty.
            List rows = new ArrayList<>();
            if (ValidateUtil.isListValid(datas)) {
                rows = SmartTableUtil.getRows(datas);
            }
            // The empty name is not shown, because the table title is hidden.
            TableData tableData = new TableData<>("", rows, cols);
            table.setTableData(tableData);
        }
    }

    @Override
    protected int getMaxHeight() {
        // 85% of the window height is the most the sheet can take.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_smarttable_with_paging;
    }
}

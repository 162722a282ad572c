// Stand-in for LockTableView (com.rmondjone.locktableview), which no registry here serves.
// Written from the app's calls: it lays the rows of the given list out as a table of TextViews in
// the container it is given, the first row as a header that stays on top and the first column
// kept at the left while the other columns scroll sideways (as set), with the app's sizes,
// padding and colours. The rows are an XRecyclerView, whose refresh and load-more reach the
// OnLoadingListener; a tap on a row below the header reports its index in the list (header = 0).
package com.rmondjone.locktableview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rmondjone.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockTableView {

    public interface OnItemClickListenter {
        void onItemClick(View item, int position);
    }

    public interface OnLoadingListener {
        void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas);

        void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas);
    }

    private static final int HEADER_BACKGROUND = 0xFFF2F2F2;
    private static final int GRID_COLOR = 0xFFDDDDDD;

    private final Context mContext;
    private final ViewGroup mContentView;
    private ArrayList<ArrayList<String>> mTableDatas;
    private final XRecyclerView mTableScrollView;

    private boolean lockFristRow = true;
    private boolean lockFristColumn = true;
    private int minColumnWidth = 40;
    private int maxColumnWidth = 200;
    private int minRowHeight = 20;
    private int maxRowHeight = 100;
    private int textViewSize = 16;
    private int cellPadding = 5;
    private String nullableString = "";
    private int contentTextColor = 0xFF333333;
    private int selectorColor = 0xFFDDEEFF;
    private final Map<Integer, Integer> columnWidths = new HashMap<>();
    private OnItemClickListenter onItemClickListenter;
    private OnLoadingListener onLoadingListener;

    private LinearLayout root;
    private int columnCount;
    private int[] widthsPx = new int[0];
    private int[] heightsPx = new int[0];
    /** Horizontal scroll views of the header and of every row holder, kept at one offset. */
    private final List<SyncScrollView> scrollViews = new ArrayList<>();
    private int scrollX;
    private boolean syncing;
    private final RowAdapter adapter = new RowAdapter();

    public LockTableView(Context context, ViewGroup contentView, ArrayList<ArrayList<String>> tableDatas) {
        mContext = context;
        mContentView = contentView;
        mTableDatas = tableDatas;
        mTableScrollView = new XRecyclerView(context);
        mTableScrollView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (onLoadingListener != null) {
                    onLoadingListener.onRefresh(mTableScrollView, mTableDatas);
                }
            }

            @Override
            public void onLoadMore() {
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadMore(mTableScrollView, mTableDatas);
                }
            }
        });
    }

    public LockTableView setLockFristRow(boolean lockFristRow) {
        this.lockFristRow = lockFristRow;
        return this;
    }

    public LockTableView setLockFristColumn(boolean lockFristColumn) {
        this.lockFristColumn = lockFristColumn;
        return this;
    }

    /** In dp. */
    public LockTableView setMinColumnWidth(int minColumnWidth) {
        this.minColumnWidth = minColumnWidth;
        return this;
    }

    /** In dp. */
    public LockTableView setMaxColumnWidth(int maxColumnWidth) {
        this.maxColumnWidth = maxColumnWidth;
        return this;
    }

    /** In dp. */
    public LockTableView setMinRowHeight(int minRowHeight) {
        this.minRowHeight = minRowHeight;
        return this;
    }

    /** In dp. */
    public LockTableView setMaxRowHeight(int maxRowHeight) {
        this.maxRowHeight = maxRowHeight;
        return this;
    }

    /** In sp. */
    public LockTableView setTextViewSize(int textViewSize) {
        this.textViewSize = textViewSize;
        return this;
    }

    /** In dp. */
    public LockTableView setCellPadding(int cellPadding) {
        this.cellPadding = cellPadding;
        return this;
    }

    /** Shown in place of a null cell. */
    public LockTableView setNullableString(String nullableString) {
        this.nullableString = nullableString;
        return this;
    }

    /** A colour resource. */
    public LockTableView setTableContentTextColor(int colorRes) {
        contentTextColor = ContextCompat.getColor(mContext, colorRes);
        return this;
    }

    /** A colour resource, the background of a pressed row. */
    public LockTableView setOnItemSeletor(int colorRes) {
        selectorColor = ContextCompat.getColor(mContext, colorRes);
        return this;
    }

    /** Fixes column {@code column} at {@code width} dp, whatever its text and the limits. */
    public LockTableView setColumnWidth(int column, int width) {
        columnWidths.put(column, width);
        return this;
    }

    public LockTableView setOnItemClickListenter(OnItemClickListenter listener) {
        onItemClickListenter = listener;
        return this;
    }

    public LockTableView setOnLoadingListener(OnLoadingListener listener) {
        onLoadingListener = listener;
        return this;
    }

    public XRecyclerView getTableScrollView() {
        return mTableScrollView;
    }

    /** Builds the table into the container, replacing what it held. */
    public void show() {
        measureTable();
        root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        if (lockFristRow) {
            root.addView(new View(mContext));
            buildHeader();
        }
        if (mTableScrollView.getParent() != null) {
            ((ViewGroup) mTableScrollView.getParent()).removeView(mTableScrollView);
        }
        mTableScrollView.setAdapter(adapter);
        root.addView(mTableScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentView.removeAllViews();
        mContentView.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Shows new rows (the header row first, as in the constructor) in the table shown. */
    public void setTableDatas(ArrayList<ArrayList<String>> tableDatas) {
        mTableDatas = tableDatas;
        if (root == null) {
            return;
        }
        measureTable();
        if (lockFristRow) {
            buildHeader();
        }
        adapter.notifyDataSetChanged();
    }

    private void buildHeader() {
        View old = root.getChildAt(0);
        if (old instanceof ViewGroup) {
            scrollViews.remove(((ViewGroup) old).getChildAt(((ViewGroup) old).getChildCount() - 1));
        }
        LinearLayout header = newRow();
        bindRow(header, 0);
        root.removeViewAt(0);
        root.addView(header, 0);
    }

    private int rowCount() {
        return mTableDatas == null ? 0 : mTableDatas.size();
    }

    private String cell(int row, int column) {
        List<String> cells = mTableDatas.get(row);
        String value = cells == null || column >= cells.size() ? null : cells.get(column);
        return value == null ? nullableString : value;
    }

    private int px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    private TextView newCell() {
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewSize);
        tv.setGravity(Gravity.CENTER);
        int padding = px(cellPadding);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    /** Column widths from the widest text of each column, row heights from the wrapped text. */
    private void measureTable() {
        columnCount = 0;
        for (int r = 0; r < rowCount(); r++) {
            List<String> cells = mTableDatas.get(r);
            columnCount = Math.max(columnCount, cells == null ? 0 : cells.size());
        }
        TextView probe = newCell();
        probe.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        widthsPx = new int[columnCount];
        for (int c = 0; c < columnCount; c++) {
            if (columnWidths.containsKey(c)) {
                widthsPx[c] = px(columnWidths.get(c));
                continue;
            }
            int widest = 0;
            for (int r = 0; r < rowCount(); r++) {
                probe.setText(cell(r, c));
                probe.measure(unspecified, unspecified);
                widest = Math.max(widest, probe.getMeasuredWidth());
            }
            widthsPx[c] = Math.max(px(minColumnWidth), Math.min(px(maxColumnWidth), widest));
        }
        heightsPx = new int[rowCount()];
        for (int r = 0; r < rowCount(); r++) {
            int highest = 0;
            for (int c = 0; c < columnCount; c++) {
                probe.setText(cell(r, c));
                probe.measure(View.MeasureSpec.makeMeasureSpec(widthsPx[c], View.MeasureSpec.EXACTLY), unspecified);
                highest = Math.max(highest, probe.getMeasuredHeight());
            }
            heightsPx[r] = Math.max(px(minRowHeight), Math.min(px(maxRowHeight), highest));
        }
    }

    /** A row: the locked first cell (when the first column is locked), then the scrolling cells. */
    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (lockFristColumn) {
            row.addView(new LinearLayout(mContext));
        }
        SyncScrollView scroll = new SyncScrollView(mContext);
        scroll.setHorizontalScrollBarEnabled(false);
        LinearLayout cells = new LinearLayout(mContext);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(cells);
        row.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        scrollViews.add(scroll);
        return row;
    }

    /** Fills a row view with the cells of data row {@code position}. */
    private void bindRow(LinearLayout row, int position) {
        ViewGroup locked = lockFristColumn ? (ViewGroup) row.getChildAt(0) : null;
        SyncScrollView scroll = (SyncScrollView) row.getChildAt(row.getChildCount() - 1);
        ViewGroup cells = (ViewGroup) scroll.getChildAt(0);
        if (locked != null) {
            locked.removeAllViews();
        }
        cells.removeAllViews();
        boolean header = position == 0;
        for (int c = 0; c < columnCount; c++) {
            TextView tv = newCell();
            tv.setText(cell(position, c));
            tv.setTextColor(header ? Color.BLACK : contentTextColor);
            tv.setBackground(cellBackground(header ? HEADER_BACKGROUND : Color.WHITE));
            if (onItemClickListenter != null && !header) {
                tv.setOnClickListener(v -> onItemClickListenter.onItemClick(row, position));
            }
            ViewGroup target = c == 0 && locked != null ? locked : cells;
            target.addView(tv, new LinearLayout.LayoutParams(widthsPx[c], heightsPx[position]));
        }
        scroll.follow();
    }

    private StateListDrawable cellBackground(int color) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, gridCell(selectorColor));
        background.addState(new int[0], gridCell(color));
        return background;
    }

    private GradientDrawable gridCell(int color) {
        GradientDrawable cell = new GradientDrawable();
        cell.setColor(color);
        cell.setStroke(1, GRID_COLOR);
        return cell;
    }

    /** A HorizontalScrollView that moves the header and all rows with it. */
    private class SyncScrollView extends HorizontalScrollView {
        SyncScrollView(Context context) {
            super(context);
        }

        /** Takes the table's offset without passing it on. */
        void follow() {
            syncing = true;
            scrollTo(scrollX, 0);
            syncing = false;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (syncing) {
                return;
            }
            scrollX = l;
            for (SyncScrollView other : scrollViews) {
                if (other != this) {
                    other.follow();
                }
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            syncing = true;
            super.onLayout(changed, l, t, r, b);
            syncing = false;
            follow();
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int offset() {
            return lockFristRow ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return Math.max(0, rowCount() - offset());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(newRow()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindRow((LinearLayout) holder.itemView, position + offset());
        }
    }
}

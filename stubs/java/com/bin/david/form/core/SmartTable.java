// Stand-in for SmartTable (com.bin.david.form.core), which no registry here serves. Written from the
// app's calls: a View that draws the table on its canvas (table title, column titles with child
// columns under a common title and an optional image, then a row per object with each leaf
// column's field read by reflection, auto-merged equal cells), with the TableConfig's styles,
// paddings and colours. Fixed leading columns stay at the left and fixed titles at the top while
// the rest scrolls by drag or fling; with zoom on, a pinch scales it. A tap on a title reaches
// the OnColumnClickListener, a tap on a cell the column's and the TableData's listeners.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.column.ColumnInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnClickListener;
import com.bin.david.form.listener.OnColumnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmartTable<T> extends View {

    private static final int GRID_COLOR = 0xFFDDDDDD;

    /** A column title: the column, its leaves first..end-1, its level and the levels it spans. */
    private static class TitleCell {
        Column column;
        int first;
        int end;
        int level;
        int levels;
    }

    private final TableConfig config;
    private TableData<T> tableData;
    private OnColumnClickListener onColumnClickListener;
    private boolean zoomEnabled;
    private float maxZoom = 1;
    private float minZoom = 1;
    private float zoom = 1;
    private int tableScrollX;
    private int tableScrollY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CellInfo<T> cellInfo = new CellInfo<>();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scales;
    private final OverScroller scroller;

    private boolean dirty = true;
    private final List<Column> leaves = new ArrayList<>();
    private final List<TitleCell> titleCells = new ArrayList<>();
    private int depth;
    private int[] colX = new int[0];
    private int[] colW = new int[0];
    private int[][] mergeStart = new int[0][];
    private int fixedCount;
    private int[] rowY = new int[0];
    private int[] rowH = new int[0];
    private int tableTitleH;
    private int titleLevelH;
    private int contentW;
    private int contentH;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = new TableConfig(context);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(maxScrollX() > 0 || maxScrollY() > 0);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                int oldX = tableScrollX;
                int oldY = tableScrollY;
                scrollTable(tableScrollX + dx / zoom, tableScrollY + dy / zoom);
                getParent().requestDisallowInterceptTouchEvent(oldX != tableScrollX || oldY != tableScrollY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                scroller.fling(tableScrollX, tableScrollY, (int) (-vx / zoom), (int) (-vy / zoom),
                        0, maxScrollX(), 0, maxScrollY());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX() / zoom, e.getY() / zoom);
                return true;
            }
        });
        scales = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(minZoom, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                scrollTable(tableScrollX, tableScrollY);
                return true;
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    /** Pinch zoom on or off, between minZoom and maxZoom times. */
    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
        zoomEnabled = zoom;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
        if (!zoom) {
            this.zoom = 1;
        }
        invalidate();
    }

    public void setOnColumnClickListener(OnColumnClickListener listener) {
        onColumnClickListener = listener;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        tableScrollX = 0;
        tableScrollY = 0;
        notifyDataChanged();
    }

    /**
     * Shows beans of a class marked @SmartTable: its @SmartColumn fields, by id, are the columns
     * and its name the table's name. An empty list gives an empty table.
     */
    public void setData(List<T> data) {
        List<Column> columns = new ArrayList<>();
        String name = "";
        if (data != null && !data.isEmpty()) {
            Class<?> type = data.get(0).getClass();
            com.bin.david.form.annotation.SmartTable table = type.getAnnotation(com.bin.david.form.annotation.SmartTable.class);
            if (table != null) {
                name = table.name();
            }
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getAnnotation(SmartColumn.class) != null) {
                        fields.add(f);
                    }
                }
            }
            Collections.sort(fields, (a, b) -> a.getAnnotation(SmartColumn.class).id() - b.getAnnotation(SmartColumn.class).id());
            for (Field f : fields) {
                SmartColumn sc = f.getAnnotation(SmartColumn.class);
                Column column = new Column<>(sc.name().isEmpty() ? f.getName() : sc.name(), f.getName());
                column.setFixed(sc.fixed());
                column.setAutoMerge(sc.autoMerge());
                columns.add(column);
            }
        }
        setTableData(new TableData<>(name, data == null ? new ArrayList<>() : data, columns));
    }

    /** Adds rows after (isFoot) or before the rows shown. */
    public void addData(List<T> data, boolean isFoot) {
        if (tableData == null) {
            setData(data);
            return;
        }
        tableData.getT().addAll(isFoot ? tableData.getT().size() : 0, data);
        notifyDataChanged();
    }

    /** Sorts the rows in place by the column's values (its comparator if it has one). */
    @SuppressWarnings("unchecked")
    public void setSortColumn(Column column, boolean isReverse) {
        if (tableData == null) {
            return;
        }
        tableData.setSortColumn(column);
        column.setReverseSort(isReverse);
        Comparator<Object> values = column.getComparator() != null ? column.getComparator() : (a, b) -> {
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : -1) : 1;
            }
            if (a instanceof Comparable && a.getClass() == b.getClass()) {
                return ((Comparable<Object>) a).compareTo(b);
            }
            return a.toString().compareTo(b.toString());
        };
        Comparator<T> rows = (a, b) -> values.compare(column.getData(a), column.getData(b));
        Collections.sort(tableData.getT(), isReverse ? Collections.reverseOrder(rows) : rows);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        dirty = true;
        requestLayout();
        invalidate();
    }

    private String text(Column column, Object row) {
        Object value = column.getData(row);
        return value == null ? "" : value.toString();
    }

    private float lineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private int textWidth(String s) {
        float w = 0;
        for (String line : s.split("\n", -1)) {
            w = Math.max(w, paint.measureText(line));
        }
        return (int) Math.ceil(w);
    }

    private int textHeight(String s) {
        return (int) Math.ceil(s.split("\n", -1).length * lineHeight());
    }

    private void drawText(Canvas canvas, String s, float cx, float cy) {
        String[] lines = s.split("\n", -1);
        float lh = lineHeight();
        float top = cy - lines.length * lh / 2 - paint.getFontMetrics().ascent;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], cx, top + i * lh, paint);
        }
    }

    private int collect(Column column, int level, boolean fixed) {
        TitleCell cell = new TitleCell();
        cell.column = column;
        cell.level = level;
        cell.first = leaves.size();
        titleCells.add(cell);
        int levels = 1;
        if (column.isParent()) {
            for (Object child : column.getChildren()) {
                levels = Math.max(levels, 1 + collect((Column) child, level + 1, fixed || column.isFixed()));
            }
        } else {
            leaves.add(column);
            if ((fixed || column.isFixed()) && fixedCount == leaves.size() - 1) {
                fixedCount++;
            }
        }
        cell.end = leaves.size();
        return levels;
    }

    /** The title's width and height with its image. */
    private int[] titleSize(TitleCell cell, TitleImageDrawFormat format) {
        int w = textWidth(cell.column.getColumnName());
        int h = textHeight(cell.column.getColumnName());
        if (format != null && format.getImage(cell.column) != null) {
            if (format.getDirection() == TitleImageDrawFormat.TOP || format.getDirection() == TitleImageDrawFormat.BOTTOM) {
                w = Math.max(w, format.getImageWidth());
                h += format.getImageHeight() + format.getDrawPadding();
            } else {
                w += format.getImageWidth() + format.getDrawPadding();
                h = Math.max(h, format.getImageHeight());
            }
        }
        return new int[]{w + 2 * config.getColumnTitleHorizontalPadding(), h + 2 * config.getColumnTitleVerticalPadding()};
    }

    private void computeLayout() {
        dirty = false;
        leaves.clear();
        titleCells.clear();
        fixedCount = 0;
        depth = 0;
        List<T> rows = tableData == null || tableData.getT() == null ? new ArrayList<>() : tableData.getT();
        if (tableData != null && tableData.getColumns() != null) {
            for (Column column : tableData.getColumns()) {
                depth = Math.max(depth, collect(column, 0, false));
            }
        }
        int n = leaves.size();
        int m = rows.size();
        colW = new int[n];
        colX = new int[n + 1];
        rowH = new int[m];
        rowY = new int[m + 1];
        mergeStart = new int[n][];
        config.getContentStyle().fillPaint(paint);
        for (int c = 0; c < n; c++) {
            Column column = leaves.get(c);
            if (column.isAutoMerge()) {
                mergeStart[c] = new int[m];
            }
            for (int r = 0; r < m; r++) {
                String value = text(column, rows.get(r));
                colW[c] = Math.max(colW[c], textWidth(value) + 2 * config.getHorizontalPadding());
                rowH[r] = Math.max(rowH[r], textHeight(value) + 2 * config.getVerticalPadding());
                if (mergeStart[c] != null) {
                    boolean same = r > 0 && !value.isEmpty() && value.equals(text(column, rows.get(r - 1)));
                    mergeStart[c][r] = same ? mergeStart[c][r - 1] : r;
                }
            }
        }
        config.getColumnTitleStyle().fillPaint(paint);
        TitleImageDrawFormat format = tableData == null ? null : tableData.getTitleDrawFormat();
        titleLevelH = 0;
        for (TitleCell cell : titleCells) {
            cell.levels = cell.column.isParent() ? 1 : depth - cell.level;
            int[] size = titleSize(cell, format);
            titleLevelH = Math.max(titleLevelH, size[1]);
            int have = 0;
            for (int c = cell.first; c < cell.end; c++) {
                have += colW[c];
            }
            if (size[0] > have && cell.end > cell.first) {
                int span = cell.end - cell.first;
                for (int c = cell.first; c < cell.end; c++) {
                    colW[c] += (size[0] - have) / span + (c == cell.end - 1 ? (size[0] - have) % span : 0);
                }
            }
        }
        contentW = 0;
        for (int w : colW) {
            contentW += w;
        }
        if (n > 0 && contentW < config.getMinTableWidth()) {
            int extra = config.getMinTableWidth() - contentW;
            for (int c = 0; c < n; c++) {
                colW[c] += extra / n + (c == n - 1 ? extra % n : 0);
            }
            contentW = config.getMinTableWidth();
        }
        for (int c = 0; c < n; c++) {
            colX[c + 1] = colX[c] + colW[c];
        }
        for (int r = 0; r < m; r++) {
            rowY[r + 1] = rowY[r] + rowH[r];
        }
        tableTitleH = 0;
        String name = tableData == null ? null : tableData.getTableName();
        if (config.isShowTableTitle() && name != null && !name.isEmpty()) {
            config.getTableTitleStyle().fillPaint(paint);
            tableTitleH = textHeight(name) + 2 * config.getColumnTitleVerticalPadding();
        }
        contentH = tableTitleH + depth * titleLevelH + rowY[m];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        computeLayout();
        setMeasuredDimension(resolveSize(contentW, widthMeasureSpec), resolveSize(contentH, heightMeasureSpec));
    }

    private int maxScrollX() {
        return Math.max(0, contentW - (int) (getWidth() / zoom));
    }

    private int maxScrollY() {
        return Math.max(0, contentH - (int) (getHeight() / zoom));
    }

    private void scrollTable(float x, float y) {
        tableScrollX = (int) Math.max(0, Math.min(maxScrollX(), x));
        tableScrollY = (int) Math.max(0, Math.min(maxScrollY(), y));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTable(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scales.onTouchEvent(event);
        }
        gestures.onTouchEvent(event);
        return true;
    }

    /** Top of the column titles on screen (unzoomed). */
    private int titleTop() {
        int top = tableTitleH - tableScrollY;
        return config.isFixedTitle() ? Math.max(0, top) : top;
    }

    private int leafX(int c) {
        return c < fixedCount ? colX[c] : colX[c] - tableScrollX;
    }

    /**
     * No column letters or row numbers are drawn here, unlike the library, which draws them when
     * TableConfig's showXSequence and showYSequence are on.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (dirty) {
            computeLayout();
        }
        float width = getWidth() / zoom;
        float height = getHeight() / zoom;
        int fixedW = colX[fixedCount];
        int titleBottom = titleTop() + depth * titleLevelH;
        canvas.save();
        canvas.scale(zoom, zoom);
        if (tableTitleH > 0) {
            config.getTableTitleStyle().fillPaint(paint);
            drawText(canvas, tableData.getTableName(), Math.min(width, contentW) / 2f, tableTitleH / 2f - tableScrollY);
        }
        canvas.save();
        canvas.clipRect(fixedW, titleBottom, width, height);
        drawRows(canvas, fixedCount, leaves.size(), height);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, titleBottom, fixedW, height);
        drawRows(canvas, 0, fixedCount, height);
        canvas.restore();
        canvas.save();
        canvas.clipRect(fixedW, 0, width, height);
        drawTitles(canvas, false);
        canvas.restore();
        drawTitles(canvas, true);
        canvas.restore();
    }

    private void drawRows(Canvas canvas, int from, int to, float height) {
        List<T> rows = tableData.getT();
        int top = tableTitleH + depth * titleLevelH - tableScrollY;
        BaseCellBackgroundFormat<CellInfo> format = config.getContentCellBackgroundFormat();
        for (int c = from; c < to; c++) {
            Column column = leaves.get(c);
            int x = leafX(c);
            boolean first = true;
            for (int r = 0; r < rows.size() && top + rowY[r] < height; r++) {
                if (top + rowY[r + 1] < 0 || (mergeStart[c] != null && mergeStart[c][r] != r && !first)) {
                    continue;
                }
                first = false;
                int start = mergeStart[c] == null ? r : mergeStart[c][r];
                int end = r;
                while (mergeStart[c] != null && end + 1 < rows.size() && mergeStart[c][end + 1] == start) {
                    end++;
                }
                cellInfo.data = rows.get(start);
                cellInfo.row = start;
                cellInfo.col = c;
                cellInfo.column = column;
                cellInfo.value = text(column, cellInfo.data);
                int y = top + rowY[start];
                int bottom = top + rowY[end + 1];
                int background = format == null ? 0 : format.getBackGroundColor(cellInfo);
                if (background != 0) {
                    paint.setColor(background);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x, y, x + colW[c], bottom, paint);
                }
                drawGrid(canvas, x, y, x + colW[c], bottom);
                config.getContentStyle().fillPaint(paint);
                int textColor = format == null ? 0 : format.getTextColor(cellInfo);
                if (textColor != 0) {
                    paint.setColor(textColor);
                }
                drawText(canvas, cellInfo.value, x + colW[c] / 2f, (y + bottom) / 2f);
            }
        }
    }

    private void drawGrid(Canvas canvas, float left, float top, float right, float bottom) {
        // Grid colour and stroke width are fixed here, while the library takes them from
        // TableConfig's content and column-title grid styles.
        paint.setColor(GRID_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void drawTitles(Canvas canvas, boolean fixed) {
        TitleImageDrawFormat format = tableData == null ? null : tableData.getTitleDrawFormat();
        for (TitleCell cell : titleCells) {
            if (cell.end == cell.first || (cell.first < fixedCount) != fixed) {
                continue;
            }
            int left = leafX(cell.first);
            int right = left + colX[cell.end] - colX[cell.first];
            int top = titleTop() + cell.level * titleLevelH;
            int bottom = top + cell.levels * titleLevelH;
            if (config.getColumnTitleBackground() != null) {
                paint.setColor(config.getColumnTitleBackground().getBackgroundColor());
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(left, top, right, bottom, paint);
            }
            drawGrid(canvas, left, top, right, bottom);
            config.getColumnTitleStyle().fillPaint(paint);
            String name = cell.column.getColumnName();
            float cx = (left + right) / 2f;
            float cy = (top + bottom) / 2f;
            Drawable image = format == null ? null : format.getImage(cell.column);
            if (image != null) {
                int iw = format.getImageWidth();
                int ih = format.getImageHeight();
                int gap = format.getDrawPadding();
                int dir = format.getDirection();
                boolean vertical = dir == TitleImageDrawFormat.TOP || dir == TitleImageDrawFormat.BOTTOM;
                float tw = textWidth(name);
                float th = textHeight(name);
                float shift = ((vertical ? ih : iw) + gap) / 2f;
                float sign = dir == TitleImageDrawFormat.LEFT || dir == TitleImageDrawFormat.TOP ? 1 : -1;
                float tx = vertical ? cx : cx + sign * shift;
                float ty = vertical ? cy + sign * shift : cy;
                float ix = vertical ? cx - iw / 2f : tx - sign * (tw / 2 + gap) - (sign > 0 ? iw : 0);
                float iy = vertical ? ty - sign * (th / 2 + gap) - (sign > 0 ? ih : 0) : cy - ih / 2f;
                image.setBounds((int) ix, (int) iy, (int) ix + iw, (int) iy + ih);
                image.draw(canvas);
                cx = tx;
                cy = ty;
            }
            drawText(canvas, name, cx, cy);
        }
    }

    @SuppressWarnings("unchecked")
    private void tap(float x, float y) {
        if (tableData == null || leaves.isEmpty()) {
            return;
        }
        int fixedW = colX[fixedCount];
        int titleTop = titleTop();
        int titleBottom = titleTop + depth * titleLevelH;
        if (y >= titleTop && y < titleBottom) {
            for (TitleCell cell : titleCells) {
                int left = leafX(cell.first);
                int right = left + colX[cell.end] - colX[cell.first];
                int top = titleTop + cell.level * titleLevelH;
                boolean covered = cell.first >= fixedCount && x < fixedW;
                if (!covered && x >= left && x < right && y >= top && y < top + cell.levels * titleLevelH) {
                    if (onColumnClickListener != null) {
                        onColumnClickListener.onClick(new ColumnInfo(cell.column));
                    }
                    return;
                }
            }
            return;
        }
        int rowsTop = tableTitleH + depth * titleLevelH - tableScrollY;
        if (y < titleBottom || y < rowsTop) {
            return;
        }
        int c = -1;
        for (int i = 0; i < leaves.size(); i++) {
            if ((i < fixedCount || x >= fixedW) && x >= leafX(i) && x < leafX(i) + colW[i]) {
                c = i;
                break;
            }
        }
        List<T> rows = tableData.getT();
        int r = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (y - rowsTop >= rowY[i] && y - rowsTop < rowY[i + 1]) {
                r = c >= 0 && mergeStart[c] != null ? mergeStart[c][i] : i;
                break;
            }
        }
        if (c < 0 || r < 0) {
            return;
        }
        Column column = leaves.get(c);
        T row = rows.get(r);
        String value = text(column, row);
        OnColumnItemClickListener listener = column.getOnColumnItemClickListener();
        if (listener != null) {
            listener.onClick(column, value, column.getData(row), r);
        }
        if (tableData.getOnItemClickListener() != null) {
            tableData.getOnItemClickListener().onClick(column, value, row, c, r);
        }
    }
}

package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAItemColumn;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.ValidateUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    private int id;
    private String title;
    private Integer processId;
    private List<OAItem> listContent = new ArrayList<>();
    private List<OAResult.MobileView> mobileView;
    private OAResult oaResult;
    private LinearLayout llContainer;
    private Button btnSendAgain;
    // This maps a multi-line item's orderBy to its row counter.
    private Map<Integer, Integer> rowMap = new HashMap<>();

    private void getTodoOAContent() {
        JSONObject content = new JSONObject();
        content.put("id", id);
        Req.setData(content);
        observable = RetrofitManager.builder().getService().editTaskHandle(Req);
        cb = rsp -> {
            // The response data is serialised and parsed again to turn it into an OAResult.
            oaResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult.class);
            setTitle(oaResult.getTitle());
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            // The table flags must be set before addViews runs, because addViews groups table
            // items by them.
            handleContent4Display();
            addViews();
        };
        startRequest(false);
    }

    private void handleContent4Display() {
        /* 对图片的处理 */
        if (ValidateUtil.isListValid(listContent)) {
            listContent = OAHelper.handleImagePath(listContent);
        }
        /* 对表格的处理 */
        if (ValidateUtil.isListValid(mobileView)) {
            for (int b = 0; b < mobileView.size(); b++) {
                OAResult.MobileView mv = mobileView.get(b);
                JSONArray arrRows = mv.getRows();
                if (ValidateUtil.isJaValid(arrRows)) {
                    for (int i = 0; i < arrRows.size(); i++) {
                        JSONObject ja = (JSONObject) arrRows.get(i);
                        for (String key : ja.keySet()) {
                            if (!key.equals("row_title")) {
                                JSONObject jo = ja.getJSONObject(key);
                                Integer orderby = jo.getInteger("order_by");
                                OAHelper.setItemAsTableForm(listContent, orderby);
                                // Every cell of the same mobile view gets the same flag, for
                                // example "table1" for the second view. addViews uses this flag to
                                // build that table only once.
                                OAHelper.setTableFlagOnItem(listContent, orderby, "table" + b); // 给列表加表格标记，方便识别表格
                                OAHelper.setTableContentOnItem(listContent, orderby, mv); // 将表格内容赋给表子项
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查是否允许重新发送
     */
    private void checkCanSendAgain() {
        JSONObject content = new JSONObject();
        content.put("process_id", processId);
        Req.setData(content);
        observable = RetrofitManager.builder().getService().checkCanSendAgain(Req);
        cb = rsp -> {
            // The button is shown only when the data serialises to exactly "true"; anything else
            // leaves it as it was.
            if (JSON.toJSONString(rsp.getData()).equals("true")) {
                btnSendAgain.setVisibility(View.VISIBLE);
            }
        };
        cbError = null;
        startRequest(true);
    }

    private void addViews() {
        if (!ValidateUtil.isListValid(listContent)) {
            // With no fields there is nothing to build, so the empty layout is shown instead.
            statusLayoutManager.showEmptyLayout();
            return;
        }
        for (int i = 0; i < listContent.size(); i++) {
            OAItem item = listContent.get(i);
            String formatValue = item.getFormatValue();
            View v;
            if (item.isTableForm()) {
                // The other items of a table that is already in the container are skipped, so each
                // table view is added once.
                if (OAHelper.isTableViewExist(llContainer, item)) {
                    continue;
                }
                v = getTableView(item);
            } else {
                if (formatValue.equals("@uploadImg") || formatValue.equals("@autoBuildQrCode")) {
                    v = getImgView(item);
                } else if (formatValue.equals("@attachmentDesc") || formatValue.equals("@uploadAttachment") || formatValue.equals("@uploadWordForSign")) {
                    /* 当属于附件请求时，走附件请求 */
                    v = getAttrView(item);
                } else {
                    // 多行处理
                    if (formatValue.equals("@multiLine")) {
                        v = getMultiLineView(item);
                    } else {
                        v = getCommonView(item, false);
                    }
                }
            }
            llContainer.addView(v);
        }
        statusLayoutManager.showSuccessLayout();
    }

    /**
     * 多行
     */
    private View getMultiLineView(OAItem item) {
        // The counter for this item's rows is keyed by the item's orderBy and starts at 0 the
        // first time the item is seen.
        int currentRow = rowMap.computeIfAbsent(item.getOrderBy(), k -> 0);
        List<OAItemColumn> columns = item.getColumns();
        //最外层根视图
        View rootView = getLayoutInflater().inflate(R.layout.item_oa_scroll_table, null);
        TextView tvAddRow = rootView.findViewById(R.id.tv_add_row);
        TextView tvName = rootView.findViewById(R.id.tv_name);
        //滚动布局
        GridLayout gl = rootView.findViewById(R.id.gl_content);
        // The extra column holds the row operation buttons.
        gl.setColumnCount(columns.size() + 1);

        // These are raw pixel sizes: input columns are 300 wide, the operation column is 220 wide,
        // and header cells are 80 high.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(300, 80);
        fl.setMargins(0, 0, 0, 0); //(左、上、右、下)

        FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(220, 80);
        fl1.setMargins(0, 0, 0, 0); //(左、上、右、下)

        tvName.setText(item.getFieldName());

        for (int i = 0; i <= columns.size(); i++) {
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_multi_line_title, null);
            tv.setTag(R.id.tag_title, true);
            if (i == columns.size()) {
                tv.setLayoutParams(fl1);
                tv.setText("操作");
            } else {
                tv.setText(columns.get(i).getFieldName());
                tv.setLayoutParams(fl);
            }
            gl.addView(tv);
        }
        //增加行
        JSONArray dataArray = JSONArray.parseArray(item.getHiddenValue());
        int count = currentRow; //从0层开始
        // With no saved rows, one empty row 0 is built and the counter stays unchanged (0 on first
        // build). With saved rows, the counter is advanced once per row added.
        if (dataArray == null) { //只有0行
            rowMap.put(item.getOrderBy(), count);
            addRowAfter(-1, gl, item, currentRow, null);
        } else { //从0层开始
            for (Object rowData : dataArray) {
                @SuppressWarnings("unchecked") Map<String, JSONObject> stringJSONObjectMap = (Map<String, JSONObject>) rowData;
                addRowAfter(-1, gl, item, currentRow, stringJSONObjectMap);
                currentRow++;
                rowMap.put(item.getOrderBy(), currentRow);
            }
        }
        if (item.isWriteable()) {
            // Each tap advances the counter first and uses the new value as the row number of the
            // appended row.
            tvAddRow.setOnClickListener(v -> {
                int temp = rowMap.get(item.getOrderBy());
                temp++;
                rowMap.put(item.getOrderBy(), temp);
                addRowAfter(-1, gl, item, temp, null);
            });
        }
        rootView.setTag(R.id.tag_oa_item_type, "多行");
        rootView.setTag(R.id.tag_oa_orderby, item.getOrderBy());
        return rootView;
    }

    /**
     * 行计数加一或减一，返回新的计数
     */
    private int updateRowMap(int key, boolean isAdd) {
        // This unboxes the stored counter, so the key must already have been put by
        // getMultiLineView.
        int count = rowMap.get(key);
        if (isAdd) {
            count++;
        } else {
            count--;
        }
        rowMap.put(key, count);
        return count;
    }

    /**
     * 增加行，从0层开始
     */
    private void addRowAfter(int idx, GridLayout gl, OAItem item, int row, Map<String, JSONObject> map) {
        List<OAItemColumn> columns = item.getColumns();
        // Row cells use the same widths as the header but are 140 pixels high.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(300, 140);
        fl.setMargins(0, 0, 0, 0); //(左、上、右、下)

        FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(220, 140);
        fl1.setMargins(0, 0, 0, 0); //(左、上、右、下)
        if (ValidateUtil.isListValid(columns)) {
            for (int i = 0; i <= columns.size(); i++) { //多一个操作列
                if (i == columns.size()) { // 操作
                    // The operation cell carries the item's orderBy and its row, so the row shift
                    // and removal loops can find it.
                    @SuppressLint("InflateParams") LinearLayout llOperate = (LinearLayout) getLayoutInflater().inflate(R.layout.item_multi_line_operate, null);
                    llOperate.setLayoutParams(fl1);
                    llOperate.setTag(R.id.tag_order_by, item.getOrderBy());
                    llOperate.setTag(R.id.tag_row, row);
                    gl.addView(llOperate, idx);
                    if (item.isWriteable()) {
                        // The delete and insert buttons capture the row number as it is now. Any
                        // later row shift must re-bind them.
                        llOperate.findViewById(R.id.btn_del).setOnClickListener(v -> {
                            removeRow(item, gl, row);
                        });
                        llOperate.findViewById(R.id.btn_insert).setOnClickListener(v -> {
                            addRowBefore(item, gl, row);
                        });
                    }
                } else { // 输入组件
                    OAItemColumn column = columns.get(i);
                    int order = column.getOrderBy();
                    String formatValue = column.getFormatValue();
                    String restrict = column.getRestrict();
                    // Columns with no format, or with @numerical, are typed into directly. Every
                    // other format becomes a TextView whose value is chosen through
                    // registerFormat4MultiLine.
                    if (!ValidateUtil.isStringValid(formatValue) || formatValue.equals("@numerical")) { // 文本
                        EditText et = (EditText) getLayoutInflater().inflate(R.layout.item_multi_line_cell_et, null);
                        et.setLayoutParams(fl);
                        // 填充值
                        if (map != null) {
                            // Saved row data is keyed by the column orderBy as a string.
                            // hiddenValue is kept in a tag and nameValue is what is shown.
                            JSONObject jo = map.get("" + column.getOrderBy());
                            if (jo != null) {
                                et.setTag(R.id.tag_hidden_value, jo.getString("hiddenValue"));
                                et.setText(jo.getString("nameValue"));
                            }
                        }
                        et.setTag(R.id.tag_order_by, item.getOrderBy());
                        et.setTag(R.id.tag_sub_order_by, order);
                        et.setTag(R.id.tag_row, row);
                        et.setTag(R.id.tag_cell_format, formatValue);
                        et.setTag(R.id.tag_cell_restrict, restrict);
                        et.setEnabled(item.isWriteable());
                        if (ValidateUtil.isStringValid(formatValue) && formatValue.equals("@numerical")) {
                            // Numerical cells accept signed decimals.
                            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL); //带符号小数
                        }
                        gl.addView(et, idx);
                        //联动值
                        setValueChangeListener4MultiLine(item, null, et);
                    } else {
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_multi_line_cell_tv, null);
                        tv.setLayoutParams(fl);
                        // 填充值
                        if (map != null) {
                            JSONObject jo = map.get("" + column.getOrderBy());
                            if (jo != null) {
                                tv.setTag(R.id.tag_hidden_value, jo.getString("hiddenValue"));
                                tv.setText(jo.getString("nameValue"));
                            }
                        }
                        tv.setTag(R.id.tag_order_by, item.getOrderBy());
                        tv.setTag(R.id.tag_sub_order_by, order);
                        tv.setTag(R.id.tag_row, row);
                        tv.setTag(R.id.tag_cell_format, formatValue);
                        tv.setTag(R.id.tag_cell_restrict, restrict);
                        //设置默认值
                        setDefaultValue4MultiLine(tv, column);
                        tv.setOnClickListener(v -> {
                            registerFormat4MultiLine(tv, column);
                        });
                        gl.addView(tv, idx);
                        //联动值
                        setValueChangeListener4MultiLine(item, tv, null);
                    }
                    // When inserting at a fixed position, each input cell advances idx so that the
                    // next cell lands after it. The operation cell, handled last, then follows the
                    // inputs. With idx -1 every addView appends instead.
                    if (idx != -1) {
                        idx++;
                    }
                }
            }
        }
    }

    /**
     * 之前增加行
     */
    private void addRowBefore(OAItem item, GridLayout gl, int row) {
        // Every cell at or below the insertion row is renumbered before the new row is added. This
        // frees the row number for the new cells, and the re-bound buttons then act on the shifted
        // row numbers.
        for (int i = 0; i <= gl.getChildCount() - 1; i++) {
            View v = gl.getChildAt(i);
            //标题跳过
            if (v.getTag(R.id.tag_title) != null) {
                continue;
            }
            Object tag = v.getTag(R.id.tag_row);
            if (tag == null) {
                continue;
            }
            Integer r = (Integer) tag;
            if (r < row) {
                continue;
            }
            //行号+1
            int newRow = r + 1;
            v.setTag(R.id.tag_row, newRow);
            //操作
            if (v instanceof LinearLayout) {
                LinearLayout llOperate = (LinearLayout) v; //前面的行暂无变化，无需重新赋值
                llOperate.findViewById(R.id.btn_del).setOnClickListener(v1 -> {
                    removeRow(item, gl, newRow);
                });
                llOperate.findViewById(R.id.btn_insert).setOnClickListener(v1 -> {
                    addRowBefore(item, gl, newRow);
                });
            }
        }
        int key = item.getOrderBy();
        int num = item.getColumns().size();
        // The header takes the first num + 1 children and each row takes num + 1 more (its inputs
        // plus the operation cell), so row r starts at (num + 1) * (r + 1). For example, with 3
        // columns, row 2 starts at child 12. This relies on rows sitting in the grid contiguously
        // and in row order.
        int beginIdx = (num + 1) * (row + 1);
        addRowAfter(beginIdx, gl, item, row, null);
        //加法器
        updateRowMap(key, true);
    }

    /**
     * 移除行
     */
    private void removeRow(OAItem item, GridLayout gl, int row) {
        int key = item.getOrderBy();
        // The loop walks backwards because removeView shifts the index of every later child. Going
        // from the end keeps the indexes still to be visited valid.
        for (int i = gl.getChildCount() - 1; i >= 0; i--) {
            View v = gl.getChildAt(i);
            //标题跳过
            if (v.getTag(R.id.tag_title) != null) {
                continue;
            }
            Object tag = v.getTag(R.id.tag_row);
            if (tag == null) {
                continue;
            }
            Integer r = (Integer) tag;
            //删除
            if (r.equals(row)) {
                gl.removeView(v);
            }
            // Rows below the removed one move up by one. Their operation buttons are re-bound
            // because the old listeners captured the old row number.
            if (r > row) {
                int newRow = r - 1;
                v.setTag(R.id.tag_row, newRow);
                //操作
                if (v instanceof LinearLayout) {
                    LinearLayout llOperate = (LinearLayout) v; //前面的行暂无变化，无需重新赋值
                    llOperate.findViewById(R.id.btn_del).setOnClickListener(v1 -> {
                        removeRow(item, gl, newRow);
                    });
                    llOperate.findViewById(R.id.btn_insert).setOnClickListener(v1 -> {
                        addRowBefore(item, gl, newRow);
                    });
                }
            }
        }
        //减法器
        updateRowMap(key, false);
        //重新计算结果
        setOutCalcValueAfterDelete(item);
    }

    /**
     * 获取表格
     */
    private View getTableView(OAItem item) {
        OAResult.MobileView mv = item.getTableContent();
        List<OAResult.MobileView.Title> lstTitle = mv.getTitle();
        JSONArray arrRows = mv.getRows();

        @SuppressLint("InflateParams") View rootView = getLayoutInflater().inflate(R.layout.item_oa_table, null);
        rootView.setTag(R.id.tag_oa_item_type, "表格");
        rootView.setTag(R.id.tag_oa_orderby, item.getOrderBy());
        rootView.setTag(item.getTableFlag());

        // head
        LinearLayout llTableHead = rootView.findViewById(R.id.ll_table_head);
        if (ValidateUtil.isListValid(lstTitle)) {
            for (int i = 0; i < lstTitle.size(); i++) {
                OAResult.MobileView.Title title = lstTitle.get(i);
                TextView tvHead = new TextView(context);
                tvHead.setTextColor(0xFF4DA8FF);//#4da8ff
                tvHead.setBackgroundColor(0xFFEBF5FF); //#ebf5ff
                tvHead.setGravity(Gravity.CENTER);
                tvHead.setText(title.getTitle());
                String w = title.getWidth();
                float webWeight = 1f;
                if (ValidateUtil.isStringValid(w)) {
                    webWeight = OAHelper.getWeight(w);
                }
                LinearLayout.LayoutParams llHead = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, webWeight);
                tvHead.setLayoutParams(llHead);
                llTableHead.addView(tvHead);
            }
        }

        // body
        LinearLayout llTableBody = rootView.findViewById(R.id.ll_table_body);
        if (ValidateUtil.isJaValid(arrRows)) {
            for (int i = 0; i < arrRows.size(); i++) {
                JSONObject rowItem = (JSONObject) arrRows.get(i);
                @SuppressLint("InflateParams") LinearLayout singleRow = (LinearLayout) getLayoutInflater().inflate(R.layout.item_oa_table_single_row, null);

                //单独加入标题处理
                if (rowItem.containsKey("row_title")) {
                    TextView tvBody = new TextView(context);
                    tvBody.setTag(R.id.tag_oa_is_row_title, true);
                    tvBody.setGravity(Gravity.CENTER);
                    tvBody.setText(rowItem.getString("row_title"));
                    // The row title has no column of its own in the loop below. It takes the width
                    // of the first title column, and that column's "row_title" key is skipped.
                    String w = lstTitle.get(0).getWidth();
                    float webWeight = 1f;
                    if (ValidateUtil.isStringValid(w)) {
                        webWeight = OAHelper.getWeight(w);
                    }
                    LinearLayout.LayoutParams llBody = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 45), webWeight);
                    tvBody.setLayoutParams(llBody);
                    singleRow.addView(tvBody);
                }

                for (int j = 0; j < lstTitle.size(); j++) {
                    OAResult.MobileView.Title title = lstTitle.get(j);
                    String key = title.getKey();
                    if (key.equals("row_title")) continue;
                    JSONObject jsonObject = rowItem.getJSONObject(key);
                    Integer orderby = jsonObject.getInteger("order_by");
                    OAItem bean = OAHelper.getBeanByOrderby(listContent, orderby);
                    View viewCommon = getCommonView(bean, true);
                    // A plain tag of orderby is set alongside the keyed tags that getCommonView
                    // has already set.
                    viewCommon.setTag(orderby);
                    // Table cells show only their value, so the name, required mark and hint are
                    // hidden.
                    viewCommon.findViewById(R.id.tv_name).setVisibility(View.GONE);
                    viewCommon.findViewById(R.id.iv_required).setVisibility(View.GONE);
                    viewCommon.findViewById(R.id.tv_hint).setVisibility(View.GONE);

                    TextView tvValue = viewCommon.findViewById(R.id.tv_value);
                    tvValue.setCompoundDrawables(null, null, null, null);  //去除下拉框
                    tvValue.setMaxLines(1);
                    tvValue.setGravity(Gravity.CENTER);
                    ((EditText) (viewCommon.findViewById(R.id.et_value))).setGravity(Gravity.CENTER);
                    ((EditText) (viewCommon.findViewById(R.id.et_value_big))).setGravity(Gravity.CENTER);

                    viewCommon.setPadding(0, 0, 0, 0);
                    String w = title.getWidth();
                    float webWeight = 1f;
                    if (ValidateUtil.isStringValid(w)) {
                        webWeight = OAHelper.getWeight(w);
                    }
                    LinearLayout.LayoutParams llBody = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, webWeight);
                    viewCommon.setLayoutParams(llBody);
                    singleRow.addView(viewCommon);
                }
                llTableBody.addView(singleRow);
            }
        }
        return rootView;
    }

    /**
     * 获得文字、编辑视图
     */
    @SuppressLint("ClickableViewAccessibility")
    private View getCommonView(OAItem item, boolean isTableUnit) {
        int length = item.getFieldName().length();
        boolean isToLong = false;
        if (length > 18) {
            isToLong = true;
        }
        // Table cells always use the table-unit layout. Other items switch to the long-title
        // layout when the field name has more than 18 characters.
        View v = getLayoutInflater().inflate(isTableUnit ? R.layout.item_oa_common_for_table_unit : (isToLong ? R.layout.item_oa_common_for_long_title : R.layout.item_oa_common), null);

        TextView tvHint = v.findViewById(R.id.tv_hint);
        TextView tvName = v.findViewById(R.id.tv_name);
        ImageView ivRequired = v.findViewById(R.id.iv_required);
        TextView tvValue = v.findViewById(R.id.tv_value);

        EditText et = v.findViewById(R.id.et_value);

        //长文本
        EditText etBig = v.findViewById(R.id.et_value_big);
        etBig.setVerticalScrollBarEnabled(true);
        //让滚动条滚动时自己一个响应，不影响其他
        etBig.setOnTouchListener((v1, event) -> {
            // This stops the scrolling parent from taking the gesture, so the large text box can
            // scroll on its own.
            v1.getParent().requestDisallowInterceptTouchEvent(true);
            // 手指抬起时交还父控件的事件拦截
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v1.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false lets the EditText still handle the touch itself.
            return false;
        });

        LinearLayout llRecord = v.findViewById(R.id.ll_record);
        LinearLayout llRecordNew = v.findViewById(R.id.ll_record_new);
        // setValue runs before the listeners are attached, so filling in the initial value does
        // not trigger value-change or sameAs syncing.
        setWriteable(item, tvName, tvValue, et, etBig);
        setValue(item, tvHint, tvName, tvValue, et, etBig, llRecord);
        setVisibility(item, ivRequired, tvValue, et, etBig, llRecord, llRecordNew);
        setClickListener(item, tvValue, et, etBig);
        setValueChangeListener(item, tvValue, et, etBig);
        setSameAs(item, tvValue, et, etBig);
        v.setTag(R.id.tag_oa_item_type, "常规");
        v.setTag(R.id.tag_oa_orderby, item.getOrderBy());
        return v;
    }

    /**
     * 值变化时同步到 sameAs 指定的其他项
     */
    private void setSameAs(OAItem item, TextView tvValue, EditText et, EditText etBig) {
        String sameAs = item.getSameAs();
        // A sameAs that names only this item is ignored, so the item does not copy its own text
        // into itself.
        if (ValidateUtil.isStringValid(sameAs) && !sameAs.equals("" + item.getOrderBy())) {
            TextWatcher areValueChange = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String newValue = s.toString();
                    //拆分
                    String[] itemOrderByArr = sameAs.split(",");
                    for (String nb : itemOrderByArr) {
                        try {
                            int orderby = Integer.parseInt(nb);
                            OAHelper.setItemTextByOrderby(llContainer, orderby, newValue);
                        } catch (NumberFormatException e) {
                            continue;
                        }
                    }
                }
            };
            // Listeners are attached only to views visible at this point. setVisibility must
            // therefore run before this method, as it does in getCommonView.
            if (tvValue.getVisibility() == View.VISIBLE) {
                tvValue.addTextChangedListener(areValueChange);
            }
            if (et.getVisibility() == View.VISIBLE) {
                et.addTextChangedListener(areValueChange);
            }
            if (etBig.getVisibility() == View.VISIBLE) {
                etBig.addTextChangedListener(areValueChange);
            }
        }
    }
}

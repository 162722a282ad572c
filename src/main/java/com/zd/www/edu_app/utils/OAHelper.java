/*
 * Static helpers for an approval-form screen, where each form field is an OAItem bean tied to its
 * on-screen view by an int orderBy stored in the tag_oa_orderby tag. The helpers read a field's
 * "restrict" JSON settings and open OAContentActivity in its different modes. They walk the
 * ll_content view tree: plain item views, tables split into rows of cells, and multi-line fields
 * held in a GridLayout. Through that tree they find, set and clear shown values. They also compute
 * derived fields (sum, product, average) from the source orderBys listed in restrict "fields". The
 * class keeps no state; callers pass in both the bean list and the view tree and must keep them in
 * step themselves, for example by calling setBeanValueByOrderby for the bean and
 * setItemTextByOrderby for the view.
 */
package com.zd.www.edu_app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAItemColumn;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OaMultiLineItem;
import com.zd.www.edu_app.bean.OaOrderBy;
import com.zd.www.edu_app.bean.RelatedResultNew;
import com.zd.www.edu_app.bean.UploadInfo;
import com.zd.www.edu_app.others.ConstantsData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Holds no fields; every method is static and works only on the list and views passed in.
 */
public class OAHelper {
    /**
     * Parses the bean's restrict JSON on every call and returns one key's string. It returns ""
     * when restrict fails ValidateUtil.isStringValid or the key is absent; e.g. restrict
     * {"fields":"1,2"} with key "fields" gives "1,2".
     */
    public static String getRestrictValue(OAItem bean, String key) {
        String restrict = bean.getRestrict();
        if (!ValidateUtil.isStringValid(restrict)) {
            return "";
        } else {
            JSONObject object = JSONObject.parseObject(restrict);
            if (!object.containsKey(key)) {
                return "";
            }
            return object.getString(key);
        }
    }
    /**
     * Reads the value from whichever of the three value widgets is visible, checked in the order
     * tv_value, et_value, et_value_big; the first visible one wins. A null view, or a view with
     * none of them visible, gives "". The view's layout must contain all three ids, because each
     * lookup result is dereferenced without a check.
     */
    public static String getItemViewValue(View view) {
        if (view == null) {
            return "";
        }
        TextView textView = view.findViewById(R.id.tv_value);
        if (textView.getVisibility() == View.VISIBLE) {    // textView 可见
            return textView.getText().toString();
        }
        EditText editText = view.findViewById(R.id.et_value);
        if (editText.getVisibility() == View.VISIBLE) {    // editText 可见
            return editText.getText().toString();
        }
        EditText editTextBig = view.findViewById(R.id.et_value_big);
        if (editTextBig.getVisibility() == View.VISIBLE) {    // editTextBig 可见
            return editTextBig.getText().toString();
        }
        return "";
    }
    /**
     * The context is cast to Activity, so it must be one. Request code 100 lets the caller's
     * onActivityResult tell this launch apart from its other requests.
     */
    public static void addOA(Context context, int templateId, String title) {
        // 向“发起新审批跳转”
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("process_id", templateId);
        intent.putExtra("isNew", true);
        intent.putExtra("operation", "add_work");
        ((Activity) context).startActivityForResult(intent, 100);
    }
    /**
     * Uses plain startActivity, so no result comes back; the detail screen receives only the
     * record id and the operation string that selects this mode.
     */
    public static void viewContentById(Context context, String title, int id) {
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("operation", "查看OA详情(通过id)");
        context.startActivity(intent);
    }
    /**
     * The same serialized list is put under both content_json and table_json.
     */
    public static void viewContentWithListJson(
            Context context,
            String title,
            List<OAItem> list) {
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("operation", "查看OA详情(携带详情json)");
        intent.putExtra("content_json", JSON.toJSONString(list));
        intent.putExtra("table_json", JSON.toJSONString(list));
        context.startActivity(intent);
    }
    /**
     * A blank title falls back to result.getTitle(), so result must be non-null whenever title is
     * blank. The whole result travels as JSON in content_json.
     */
    public static void viewContentWithResultJson(
            Context context,
            String title,
            OAResult result) {
        Intent intent = new Intent(context, OAContentActivity.class);
        if (!ValidateUtil.isStringValid(title)) {
            title = result.getTitle();
        }
        intent.putExtra("title", title);
        intent.putExtra("operation", "查看OA详情(携带详情json)");
        intent.putExtra("content_json", JSON.toJSONString(result));
        context.startActivity(intent);
    }
    /**
     * Same launch as viewContentWithResultJson, plus the extra view_print=true.
     */
    public static void viewContentWithResultJsonWithViewPrint(
            Context context,
            String title,
            OAResult result) {
        Intent intent = new Intent(context, OAContentActivity.class);
        if (!ValidateUtil.isStringValid(title)) {
            title = result.getTitle();
        }
        intent.putExtra("title", title);
        intent.putExtra("operation", "查看OA详情(携带详情json)");
        intent.putExtra("content_json", JSON.toJSONString(result));
        intent.putExtra("view_print", true);
        context.startActivity(intent);
    }
    public static List<OAItem> handleImagePath(List<OAItem> list) {
        for (int x = 0; x < list.size(); x++) {
            OAItem oaItem = list.get(x);
            if (oaItem.getFormatValue().equals("@uploadImg")) {
                String hiddenValue = oaItem.getHiddenValue();
                if (ValidateUtil.isStringValid(hiddenValue)) {
                    String[] split = hiddenValue.split(",");
                    ArrayList<String> listImage = new ArrayList<>();
                    for (String name : split) {
                        listImage.add(ConstantsData.DOWNLOAD_URL + name);
                    }
                    oaItem.setListImage(listImage);
                    list.set(x, oaItem);
                }
            }
        }
        return list;
    }
    public static UploadInfo getUploadInfo(List<OAItem> list) {
        UploadInfo uploadInfo = new UploadInfo();
        int count = 0;
        // 外界list含有图片，需要上传
        List<UploadInfo.Info> listInfo = new ArrayList<>();
        if (ValidateUtil.isListValid(list)) {
            for (OAItem oaItem : list) {
                String formatValue = oaItem.getFormatValue();
                if (formatValue.equals("@uploadImg") && ValidateUtil.isListValid(oaItem.getListImage())) {
                    List<String> listImage = oaItem.getListImage();
                    for (String path : listImage) {
                        // A fresh list is made for each path, so each Info entry holds exactly one
                        // path.
                        List<String> listPath = new ArrayList<>();
                        // Any path containing "http" is treated as already remote; it is neither
                        // counted nor added.
                        if (!path.contains("http")) {
                            count++;
                            listPath.add(path);
                        }
                        if (listPath.size() > 0) {
                            UploadInfo.Info info = new UploadInfo.Info();
                            info.setOrderby(oaItem.getOrderBy());
                            info.setListPath(listPath);
                            listInfo.add(info);
                        }
                    }
                }
            }
        }
        uploadInfo.setAmount(count);
        uploadInfo.setList(listInfo);
        return uploadInfo;
    }
    public static boolean isFromImagePicker(int orderBy, List<OAItem> list) {
        for (OAItem bean : list) {
            if (bean.getOrderBy() == orderBy) {
                if (bean.getFormatValue().equals("@uploadImg")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Finds the computed fields whose inputs include bean's orderBy, so a caller can recompute
     * them after bean changes. related is true when at least one is found, and listRelated holds
     * each of them in list order.
     */
    public static RelatedResultNew isItemRelated(List<OAItem> list, OAItem bean) {
        RelatedResultNew relatedResult = new RelatedResultNew();
        relatedResult.setRelated(false);
        List<OAItem> listRelated = new ArrayList<>();
        relatedResult.setListRelated(listRelated);
        int orderBy = bean.getOrderBy();    // 当前的orderBy
        for (int x = 0; x < list.size(); x++) {
            OAItem current = list.get(x);
            String formatValue = current.getFormatValue();
            String restrict = current.getRestrict();
            // Sum, product and average fields name their inputs in restrict "fields" as a comma
            // list. Example: bean orderBy 2 and an @calcSum item with {"fields":"1,2"} is related.
            if (formatValue.equals("@calcSum")
                    || formatValue.equals("@calcProduct")
                    || formatValue.equals("@calcAverage")) {
                if (ValidateUtil.isStringValid(restrict)) {
                    //  {"fields":"1,2","joint":""}
                    JSONObject joRestrict = JSON.parseObject(restrict);
                    String fields = joRestrict.getString("fields");
                    if (ValidateUtil.isStringValid(fields)) {
                        // 判断 fields 是否有 orderBy
                        List<String> numbers = DataHandleUtil.string2StringList(fields, ",");
                        // The orderBy is compared as text against the split entries, so "2"
                        // matches orderBy 2.
                        String str_orderBy = "" + orderBy;    // 将orderBy转换为String类型
                        if (numbers.contains(str_orderBy)) {
                            // 存在
                            relatedResult.setRelated(true);
                            listRelated.add(current);
                        }
                    }
                }
            } else if (formatValue.equals("@calcLeaveDays")) {
                /*
                 * {
                 *      "start":16,
                 *      "end":17
                 * }
                 * */
                JSONObject joRestrict = JSON.parseObject(restrict);
                // start and end each hold one orderBy; a match on either makes the item related.
                // Example: {"start":16,"end":17} with bean orderBy 17 is related.
                String strStart = joRestrict.getString("start");
                String strEnd = joRestrict.getString("end");
                if (ValidateUtil.isStringValid(strStart) && ValidateUtil.isStringValid(strEnd)) {
                    if (strStart.equals("" + orderBy)
                            || strEnd.equals("" + orderBy)) {
                        relatedResult.setRelated(true);
                        listRelated.add(current);
                    }
                }
            }
        }
        return relatedResult;
    }
    /**
     * Writes str into the first view found for orderBy, searching ll_content's children in order.
     * Children tagged 常规 are compared directly, children tagged 表格 are searched cell by cell, and
     * untagged children are skipped. The same text goes into all three value widgets, so whichever
     * is visible shows it. Only the view changes; the OAItem bean is left as it was.
     */
    public static void setTextByOrderby(LinearLayout ll_content,
                                        int orderBy, String str) {
        for (int x = 0; x < ll_content.getChildCount(); x++) {
            View view = ll_content.getChildAt(x);
            Object o_item_type = view.getTag(R.id.tag_oa_item_type);
            if (o_item_type != null) {
                String item_type = o_item_type.toString();
                // 判断类型
                if (item_type.equals("常规")) {
                    Object o_orderBy = view.getTag(R.id.tag_oa_orderby);    // int
                    if (o_orderBy != null) {
                        // The tag must hold an Integer; the cast unboxes it, and any other type
                        // throws ClassCastException.
                        int int_orderby = (int) o_orderBy;
                        if (int_orderby == orderBy) {
                            TextView tv_value = view.findViewById(R.id.tv_value);
                            tv_value.setText(str);
                            EditText et_value = view.findViewById(R.id.et_value);
                            et_value.setText(str);
                            EditText et_value_big = view.findViewById(R.id.et_value_big);
                            et_value_big.setText(str);
                            return;
                        }
                    }
                } else if (item_type.equals("表格")) {
                    // Tables keep their rows in ll_table_body; each row is a LinearLayout of cell
                    // views, each tagged with its own orderBy.
                    LinearLayout ll_table_body = view.findViewById(R.id.ll_table_body);
                    for (int a = 0; a < ll_table_body.getChildCount(); a++) {
                        LinearLayout ll_row = (LinearLayout) ll_table_body.getChildAt(a);
                        if (ll_row == null || ll_row.getChildCount() <= 0) {
                            continue;
                        }
                        // When the first cell of a row carries tag_oa_is_row_title it is a row
                        // label, so the scan starts at index 1 and never matches the label.
                        int begin = 0;
                        View child0 = ll_row.getChildAt(0);
                        Object o_is_row_title = child0.getTag(R.id.tag_oa_is_row_title);
                        if (o_is_row_title != null) {
                            begin = 1;
                        }
                        for (int b = begin; b < ll_row.getChildCount(); b++) {    // 一行字段
                            View item_view = ll_row.getChildAt(b);
                            // 得到 orderby
                            if (item_view.getTag(R.id.tag_oa_orderby) != null) {
                                int int_orderBy = (int) item_view.getTag(R.id.tag_oa_orderby);
                                if (int_orderBy == orderBy) {
                                    TextView tv_value = item_view.findViewById(R.id.tv_value);
                                    tv_value.setText(str);
                                    EditText et_value = item_view.findViewById(R.id.et_value);
                                    et_value.setText(str);
                                    EditText et_value_big = item_view.findViewById(R.id.et_value_big);
                                    et_value_big.setText(str);
                                    return;
                                }
                            }
                        }    // 一行完毕
                    }
                }
            }
        }    // 查找完毕
    }
    /**
     * Same search as setTextByOrderby, but it returns the match: the item view itself for 常规, or
     * the matching cell (not the table) for 表格. Returns null when nothing matches.
     */
    public static View getItemView(LinearLayout ll_content,
                                   int orderBy) {
        for (int x = 0; x < ll_content.getChildCount(); x++) {
            View view = ll_content.getChildAt(x);
            Object o_item_type = view.getTag(R.id.tag_oa_item_type);
            if (o_item_type != null) {
                String item_type = o_item_type.toString();
                // 判断类型
                if (item_type.equals("常规")) {
                    Object o_orderBy = view.getTag(R.id.tag_oa_orderby);    // int
                    if (o_orderBy != null) {
                        int int_orderby = (int) o_orderBy;
                        if (int_orderby == orderBy) {
                            return view;    // 返回
                        }
                    }
                } else if (item_type.equals("表格")) {
                    LinearLayout ll_table_body = view.findViewById(R.id.ll_table_body);
                    for (int a = 0; a < ll_table_body.getChildCount(); a++) {
                        LinearLayout ll_row = (LinearLayout) ll_table_body.getChildAt(a);
                        if (ll_row == null || ll_row.getChildCount() <= 0) {
                            continue;
                        }
                        int begin = 0;
                        View child0 = ll_row.getChildAt(0);
                        Object o_is_row_title = child0.getTag(R.id.tag_oa_is_row_title);
                        if (o_is_row_title != null) {
                            begin = 1;
                        }
                        for (int b = begin; b < ll_row.getChildCount(); b++) {    // 一行字段
                            View item_view = ll_row.getChildAt(b);
                            // 得到 orderby
                            if (item_view.getTag(R.id.tag_oa_orderby) != null) {
                                int int_orderBy = (int) item_view.getTag(R.id.tag_oa_orderby);
                                if (int_orderBy == orderBy) {
                                    return item_view;
                                }
                            }
                        }    // 一行完毕
                    }
                }
            }
        }    // 查找完毕
        return null;
    }
    /**
     * Like getItemView, but any type other than 表格, multi-line fields included, is compared
     * directly on its own orderBy. The autoCalc methods use this to reach a multi-line field's
     * view. Every top-level child must carry tag_oa_item_type, and every compared view must carry
     * tag_oa_orderby, because both are dereferenced and unboxed without a null check.
     */
    public static View findItemViewByOrderby(
            LinearLayout ll_content,
            int orderBy) {
        /*
         * 表格则遍历表格中的字段，否则直接比较orderBy
         * */
        for (int x = 0; x < ll_content.getChildCount(); x++) {
            View view = ll_content.getChildAt(x);
            String item_type = view.getTag(R.id.tag_oa_item_type).toString();
            if (item_type.equals("表格")) {
                LinearLayout ll_table_body = view.findViewById(R.id.ll_table_body);
                for (int a = 0; a < ll_table_body.getChildCount(); a++) {
                    LinearLayout ll_row = (LinearLayout) ll_table_body.getChildAt(a);
                    if (ll_row == null || ll_row.getChildCount() <= 0) {
                        continue;
                    }
                    int begin = 0;
                    View child0 = ll_row.getChildAt(0);
                    Object o_is_row_title = child0.getTag(R.id.tag_oa_is_row_title);
                    if (o_is_row_title != null) {
                        begin = 1;
                    }
                    for (int b = begin; b < ll_row.getChildCount(); b++) {
                        View itemView = ll_row.getChildAt(b);
                        if ((int) itemView.getTag(R.id.tag_oa_orderby) == orderBy) {
                            return itemView;
                        }
                    }
                }
            } else {
                if ((int) view.getTag(R.id.tag_oa_orderby) == orderBy) {
                    return view;
                }
            }
        }
        return null;
    }
    /**
     * Returns the whole 表格 container that holds a cell with this orderBy, rather than the cell, or
     * null. Top-level children of other types are passed over, but each one still needs
     * tag_oa_item_type.
     */
    private static View findTable(LinearLayout ll_content, int orderBy) {
        /*
         * 查找包含该orderBy字段的表格
         * */
        for (int x = 0; x < ll_content.getChildCount(); x++) {
            View view = ll_content.getChildAt(x);
            String item_type = view.getTag(R.id.tag_oa_item_type).toString();
            if (item_type.equals("表格")) {
                LinearLayout ll_table_body = view.findViewById(R.id.ll_table_body);
                for (int a = 0; a < ll_table_body.getChildCount(); a++) {
                    LinearLayout ll_row = (LinearLayout) ll_table_body.getChildAt(a);
                    if (ll_row == null || ll_row.getChildCount() <= 0) {
                        continue;
                    }
                    int begin = 0;
                    View child0 = ll_row.getChildAt(0);
                    Object o_is_row_title = child0.getTag(R.id.tag_oa_is_row_title);
                    if (o_is_row_title != null) {
                        begin = 1;
                    }
                    for (int b = begin; b < ll_row.getChildCount(); b++) {
                        View itemView = ll_row.getChildAt(b);
                        if ((int) itemView.getTag(R.id.tag_oa_orderby) == orderBy) {
                            // 在这个表格里找到了
                            return view;
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * Empties all three value widgets in every non-label cell of the table that holds orderBy.
     * Returns false when no such table exists or its body has no rows, and true otherwise. Only
     * views are cleared; the beans in the data list keep their values.
     */
    public static boolean clearWholeTableValue(LinearLayout ll_content, int orderBy) {
        View table = findTable(ll_content, orderBy);
        if (table == null) {
            return false;
        }
        LinearLayout ll_table_body = table.findViewById(R.id.ll_table_body);
        if (ll_table_body.getChildCount() > 0) {
            for (int a = 0; a < ll_table_body.getChildCount(); a++) {
                LinearLayout ll_row = (LinearLayout) ll_table_body.getChildAt(a);
                if (ll_row == null || ll_row.getChildCount() <= 0) {
                    continue;
                }
                int begin = 0;
                View child0 = ll_row.getChildAt(0);
                Object o_is_row_title = child0.getTag(R.id.tag_oa_is_row_title);
                if (o_is_row_title != null) {
                    begin = 1;
                }
                for (int b = begin; b < ll_row.getChildCount(); b++) {    // 一行字段
                    View item_view = ll_row.getChildAt(b);
                    TextView tv_value = item_view.findViewById(R.id.tv_value);
                    tv_value.setText("");
                    EditText et_value = item_view.findViewById(R.id.et_value);
                    et_value.setText("");
                    EditText et_value_big = item_view.findViewById(R.id.et_value_big);
                    et_value_big.setText("");
                }    // 一行完毕
            }
            return true;
        }
        return false;
    }
    /**
     * Sums the sources listed in restrict "fields" (comma orderBys). "calcFields" is a JSON array
     * of OaOrderBy that names the sub columns to read for each multi-line source. A regular source
     * adds its nameValue only when it is non-empty and numeric. A multi-line source adds every
     * numeric cell of its listed columns across all rows. Example: fields "1,2" with item 1 "10"
     * and item 2 "2.5" gives "12.5"; whole sums print like "12.0".
     */
    public static String autoCalcSum(
            LinearLayout ll_content, List<OAItem> data, OAItem relatedItem) {
        // 根据自己的restrict字段找fields字段，根据fields字段找bean，根据bean的nameValue值计算总和
        String restrict = relatedItem.getRestrict();
        JSONObject joRestrict = JSONObject.parseObject(restrict);
        String fields = joRestrict.getString("fields");
        String calcFields = joRestrict.getString("calcFields");
        List<OaOrderBy> data_fields = JSONArray.parseArray(calcFields, OaOrderBy.class);
        // Keyed by the multi-line source's own orderBy, so each source finds its sub-column list.
        Map<Integer, OaOrderBy> mapFields = CommonUtils.toMap(data_fields, OaOrderBy::getOrderBy);
        String[] split = fields.split(",");
        double sum = 0;
        for (String item_orderBy : split) {
            // An orderBy in fields with no matching bean is skipped.
            OAItem bean = getItemByOrderby(item_orderBy, data);
            if (bean == null) continue;
            if (bean.getFormatValue() != null && bean.getFormatValue().equals("@multiLine")) {
                // 明细字段
                OaOrderBy oaOrderBy = mapFields.get(bean.getOrderBy());
                String subOrderBys = oaOrderBy.getSubOrderBys();
                View multiLineItemView = findItemViewByOrderby(ll_content, bean.getOrderBy());
                GridLayout gl_content = multiLineItemView.findViewById(R.id.gl_content);
                // A null row filter reads the matching cells from every row.
                List<OaMultiLineItem> multiLineItems = getMultiLineItems(gl_content, subOrderBys, null);
                double temp_sum = 0;
                for (OaMultiLineItem multiLineItem : multiLineItems) {
                    String nameValue = multiLineItem.getNameValue();
                    if (nameValue != null && !nameValue.equals("") && CheckFormatUtil.isNumber(nameValue)) {
                        temp_sum += Double.parseDouble(nameValue);
                    }
                }
                sum += temp_sum;
            } else {
                // 常规字段
                String nameValue = bean.getNameValue();
                if (nameValue != null && !nameValue.equals("") && CheckFormatUtil.isNumber(nameValue)) {
                    sum += Double.parseDouble(nameValue);
                }
            }
        }
        // Rounds half-up to two places. doubleValue then drops trailing zeros in the printed text,
        // so 12.50 prints as "12.5".
        BigDecimal bigDecimal = new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (bigDecimal != null) {
            return "" + bigDecimal.doubleValue();
        } else {
            return "0";
        }
    }
    /**
     * Returns the cells of a multi-line GridLayout whose sub order-by tag is in the comma list
     * orderBys, in child order, skipping header cells. When filterByRow is non-null, only cells
     * whose tag_row text equals it are returned. Example: orderBys "3,4" with filterByRow "1"
     * returns the row-1 cells of sub columns 3 and 4. An invalid orderBys gives an empty list.
     */
    public static List<OaMultiLineItem> getMultiLineItems(
            GridLayout gl_content,
            String orderBys,
            String filterByRow) {
        List<OaMultiLineItem> multiLineItems = new ArrayList<>();
        if (!ValidateUtil.isStringValid(orderBys)) return multiLineItems;
        List<String> listOrderBys = DataHandleUtil.string2StringList(orderBys, ",");
        for (int y = 0; y < gl_content.getChildCount(); y++) {
            View child = gl_content.getChildAt(y);
            OaMultiLineItem item = new OaMultiLineItem();
            if (child.getTag(R.id.tag_title) != null) {
                // 是表头，跳过
                continue;
            }
            // The row is kept as text from the tag, so it is compared with filterByRow by string
            // equality; an Integer tag 1 becomes "1", and a missing tag becomes "null".
            item.setRow("" + child.getTag(R.id.tag_row));
            if (filterByRow != null && !filterByRow.equals(item.getRow())) {
                // 存在行过滤规则，将不符合条件的过滤掉
                continue;
            }
            // EditText must be tested before TextView because EditText extends TextView; in the
            // other order, edit cells would fall into the TextView branch. Only TextView cells
            // also carry a hidden value.
            if (child instanceof EditText) {
                EditText et = (EditText) child;
                item.setNameValue(et.getText().toString());
                Object sub_orderby = et.getTag(R.id.tag_sub_order_by);
                if (sub_orderby != null) {
                    item.setOrderBy(sub_orderby.toString());
                    if (listOrderBys.contains(item.getOrderBy())) {
                        multiLineItems.add(item);
                    }
                }
            } else if (child instanceof TextView) {
                TextView tv = (TextView) child;
                item.setNameValue(tv.getText().toString());
                Object o_hv = tv.getTag(R.id.tag_hidden_value);
                item.setHiddenValue(o_hv == null ? null : o_hv.toString());
                Object sub_orderby = tv.getTag(R.id.tag_sub_order_by);
                if (sub_orderby != null) {
                    item.setOrderBy(sub_orderby.toString());
                    if (listOrderBys.contains(item.getOrderBy())) {
                        multiLineItems.add(item);
                    }
                }
            }
        }
        return multiLineItems;
    }
    /**
     * Matches by text, so "2" finds orderBy 2 but "02" does not. Returns the first match, or null.
     */
    private static OAItem getItemByOrderby(String orderby, List<OAItem> items) {
        // 如果找到的话，则返回
        for (int x = 0; x < items.size(); x++) {
            OAItem bean = items.get(x);
            if (("" + bean.getOrderBy()).equals(orderby)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The divisor starts at the number of entries in fields. A regular source that is empty or
     * non-numeric adds 0.0 but still counts. A multi-line source with at least one numeric cell
     * swaps its one slot for its count of numeric cells. Fields entries with no bean are skipped
     * but stay in the divisor. Example: fields "1,2,3", item 1 "4", item 2 multi-line cells
     * "2","6","x", item 3 "" gives div 3-1+2=4 and sum 4+8+0=12, so "3.0".
     */
    public static String autoCalcAverage(
            LinearLayout ll_content,
            List<OAItem> data,
            OAItem bean) {
        // 根据自己的restrict字段找fields字段，根据fields字段找bean，根据bean的nameValue值计算平均值
        String restrict = bean.getRestrict();
        JSONObject joRestrict = JSONObject.parseObject(restrict);
        String fields = joRestrict.getString("fields");
        /*
         * 如果已规定几个字段，则按照规定的字段取平均值
         * 空字段/非数字字段 不参与求平均
         * */
        String[] split = fields.split(",");
        int div = split.length;
        String calcFields = joRestrict.getString("calcFields");
        List<OaOrderBy> data_fields = JSONArray.parseArray(calcFields, OaOrderBy.class);
        Map<Integer, OaOrderBy> mapFields = CommonUtils.toMap(data_fields, OaOrderBy::getOrderBy);
        double sum = 0;
        for (String item_orderBy : split) {
            OAItem bean_source = getItemByOrderby(item_orderBy, data);
            if (bean_source == null) continue;
            String nameValue;
            if (bean_source.getFormatValue() != null && bean_source.getFormatValue().equals("@multiLine")) {
                // 明细字段
                OaOrderBy oaOrderBy = mapFields.get(bean_source.getOrderBy());
                String subOrderBys = oaOrderBy.getSubOrderBys();
                View multiLineItemView = findItemViewByOrderby(ll_content, bean_source.getOrderBy());
                GridLayout gl_content = multiLineItemView.findViewById(R.id.gl_content);
                List<OaMultiLineItem> multiLineItems = getMultiLineItems(gl_content, subOrderBys, null);
                List<OaMultiLineItem> collect = multiLineItems.stream().filter(
                        it -> it.getNameValue() != null && !it.getNameValue().equals("") && CheckFormatUtil.isNumber(it.getNameValue())
                ).collect(Collectors.toList());
                // With no numeric cells, the source keeps its single slot and adds 0, so it still
                // lowers the average.
                if (ValidateUtil.isListValid(collect)) {
                    // 符合条件的明细字段
                    div -= 1;
                    div += collect.size();
                }
                double temp_sum = 0;
                for (OaMultiLineItem multiLineItem : multiLineItems) {
                    nameValue = multiLineItem.getNameValue();
                    if (nameValue != null && !nameValue.equals("") && CheckFormatUtil.isNumber(nameValue)) {
                        temp_sum += Double.parseDouble(nameValue);
                    }
                }
                sum += temp_sum;
            } else {
                // 常规字段
                nameValue = bean_source.getNameValue();
                if (nameValue == null || nameValue.equals("")
                        || !CheckFormatUtil.isNumber(nameValue)) {
                    nameValue = "0.0";
                }
                sum += Double.parseDouble(nameValue);
            }
        }
        // div is widened to double before dividing, then rounded half-up to two places.
        BigDecimal bigDecimal = new BigDecimal(sum / (double) div).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (bigDecimal != null) {
            return "" + bigDecimal.doubleValue();
        } else {
            return "0";
        }
    }

    /**
     * Multiplies the sources in restrict "fields", starting from 1. A regular source that is empty
     * or non-numeric makes the whole result "" at once. Non-numeric multi-line cells are skipped,
     * and a multi-line source with no numeric cells contributes 1. Example: item 1 "2" and item 2
     * cells "3","","4" give 2*12=24, so "24.0"; if item 1 were "", the result would be "".
     */
    public static String autoCalcProduct(
            LinearLayout ll_content,
            List<OAItem> data,
            OAItem bean) {
        // 根据自己的restrict字段找fields字段，根据fields字段找bean，根据bean的nameValue值计算乘积
        String restrict = bean.getRestrict();
        JSONObject joRestrict = JSONObject.parseObject(restrict);
        String fields = joRestrict.getString("fields");
        String[] split = fields.split(",");
        String calcFields = joRestrict.getString("calcFields");
        List<OaOrderBy> data_fields = JSONArray.parseArray(calcFields, OaOrderBy.class);
        Map<Integer, OaOrderBy> mapFields = CommonUtils.toMap(data_fields, OaOrderBy::getOrderBy);
        double sum = 1;
        for (String item_orderBy : split) {
            OAItem bean_source = getItemByOrderby(item_orderBy, data);
            if (bean_source == null) continue;
            String nameValue;
            if (bean_source.getFormatValue() != null && bean_source.getFormatValue().equals("@multiLine")) {
                // 明细字段
                OaOrderBy oaOrderBy = mapFields.get(bean_source.getOrderBy());
                String subOrderBys = oaOrderBy.getSubOrderBys();
                View multiLineItemView = findItemViewByOrderby(ll_content, bean_source.getOrderBy());
                GridLayout gl_content = multiLineItemView.findViewById(R.id.gl_content);
                List<OaMultiLineItem> multiLineItems = getMultiLineItems(gl_content, subOrderBys, null);
                double temp_sum = 1;
                for (OaMultiLineItem multiLineItem : multiLineItems) {
                    nameValue = multiLineItem.getNameValue();
                    if (nameValue != null && !nameValue.equals("") && CheckFormatUtil.isNumber(nameValue)) {
                        temp_sum *= Double.parseDouble(nameValue);
                    }
                }
                sum *= temp_sum;
            } else {
                // 常规字段
                nameValue = bean_source.getNameValue();
                if (nameValue == null || nameValue.equals("")
                        || !CheckFormatUtil.isNumber(nameValue)) {
                    return "";
                }
                sum *= Double.parseDouble(nameValue);
            }
        }
        BigDecimal bigDecimal = new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (bigDecimal != null) {
            return "" + bigDecimal.doubleValue();
        } else {
            return "0";
        }
    }

    /**
     * Multiplies one row of one multi-line field: orderBy selects the field view, row selects the
     * row, and restrict "fields" lists the sub columns. Any empty or non-numeric cell gives "". No
     * matching cells leaves the product at 1, giving "1.0". Example: cells "3" and "1.5" give
     * "4.5".
     */
    public static String autoCalcProduct4MultiLine(
            LinearLayout ll_content, int row, int orderBy, OAItemColumn bean) {
        // 根据fields字段找明细项，根据明细项的nameValue值计算乘积
        String restrict = bean.getRestrict();
        JSONObject joRestrict = JSONObject.parseObject(restrict);
        String fields = joRestrict.getString("fields");
        View itemView = findItemViewByOrderby(ll_content, orderBy);
        GridLayout gl_content = itemView.findViewById(R.id.gl_content);
        List<OaMultiLineItem> multiLineItems = getMultiLineItems(gl_content, fields, "" + row);
        // Boxed Double so that null can mark a non-numeric cell and end the loop early.
        Double sum = 1d;
        for (OaMultiLineItem multiLineItem : multiLineItems) {
            String nameValue = multiLineItem.getNameValue();
            Double cur;
            if (nameValue != null && !nameValue.equals("") && CheckFormatUtil.isNumber(nameValue)) {
                cur = Double.parseDouble(nameValue);
            } else {
                cur = null;
            }
            if (cur == null) {
                sum = null;
                break;
            } else {
                sum *= cur;
            }
        }
        if (sum == null) {
            return "";
        }
        BigDecimal bigDecimal = new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (bigDecimal != null) {
            return "" + bigDecimal.doubleValue();
        } else {
            return "";
        }
    }

    /**
     * Sums one row of one multi-line field; empty or non-numeric cells count as 0. Example: cells
     * "2","x","3" give "5.0"; no matching cells give "0.0".
     */
    public static String autoCalcSum4MultiLine(
            LinearLayout ll_content, int row, int orderBy, OAItemColumn bean) {
        // 根据fields字段找明细项，根据明细项的nameValue值计算总和
        String restrict = bean.getRestrict();
        JSONObject joRestrict = JSONObject.parseObject(restrict);
        String fields = joRestrict.getString("fields");
        View itemView = findItemViewByOrderby(ll_content, orderBy);
        GridLayout gl_content = itemView.findViewById(R.id.gl_content);
        List<OaMultiLineItem> multiLineItems = getMultiLineItems(gl_content, fields, "" + row);
        Double sum = 0d;
        for (OaMultiLineItem multiLineItem : multiLineItems) {
            String nameValue = multiLineItem.getNameValue();
            Double cur;
            if (nameValue != null && !nameValue.equals("") && CheckFormatUtil.isNumber(nameValue)) {
                cur = Double.parseDouble(nameValue);
            } else {
                cur = 0d;
            }
            sum += cur;
        }
        BigDecimal bigDecimal = new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (bigDecimal != null) {
            return "" + bigDecimal.doubleValue();
        } else {
            return "";
        }
    }

    /**
     * Averages one row of one multi-line field. Only numeric cells count toward the divisor, while
     * other cells add 0. Example: cells "4","","8" give 12/2, so "6.0". When no cell is numeric it
     * returns "" instead of dividing by zero.
     */
    public static String autoCalcAverage4MultiLine(
            LinearLayout ll_content, int row, int orderBy, OAItemColumn bean) {
        // 根据fields字段找明细项，根据明细项的nameValue值计算平均值
        String restrict = bean.getRestrict();
        JSONObject joRestrict = JSONObject.parseObject(restrict);
        String fields = joRestrict.getString("fields");
        String[] split = fields.split(",");
        View itemView = findItemViewByOrderby(ll_content, orderBy);
        GridLayout gl_content = itemView.findViewById(R.id.gl_content);
        List<OaMultiLineItem> multiLineItems = getMultiLineItems(gl_content, fields, "" + row);
        Double sum = 0d;
        int div = 0;
        for (OaMultiLineItem multiLineItem : multiLineItems) {
            String nameValue = multiLineItem.getNameValue();
            double cur;
            if (nameValue != null && !nameValue.equals("") && CheckFormatUtil.isNumber(nameValue)) {
                cur = Double.parseDouble(nameValue);
                div += 1;
            } else {
                cur = 0d;
            }
            sum += cur;
        }
        if (div == 0) {
            return "";
        }
        BigDecimal bigDecimal = new BigDecimal(sum / div).setScale(2, BigDecimal.ROUND_HALF_UP);
        if (bigDecimal != null) {
            return "" + bigDecimal.doubleValue();
        } else {
            return "";
        }
    }
    /**
     * Writes str into every cell of the multi-line field orderBy whose row and sub order-by tags,
     * as text, equal row and subOrderBy. Does nothing when the field view is not found. Header
     * cells are skipped.
     */
    public static void setMultiLineTextByOrderby(LinearLayout ll_content,
                                                 int orderBy, int subOrderBy, int row, String str) {
        View item = findItemViewByOrderby(ll_content, orderBy);
        if (item == null) {
            return;
        }
        GridLayout gl_content = item.findViewById(R.id.gl_content);
        for (int y = 0; y < gl_content.getChildCount(); y++) {
            View child = gl_content.getChildAt(y);
            OaMultiLineItem multiLineItem = new OaMultiLineItem();
            Object o_title = child.getTag(R.id.tag_title);
            if (o_title != null) {
                // 是表头，跳过
                continue;
            }
            Object o_row = child.getTag(R.id.tag_row);
            Object o_sub_order_by = child.getTag(R.id.tag_sub_order_by);
            // Cells lacking a row or sub order-by tag cannot be addressed and are left untouched.
            if (o_row == null || o_sub_order_by == null) {
                continue;
            }
            multiLineItem.setRow("" + o_row);
            // 行过滤规则
            if (("" + row).equals(multiLineItem.getRow())) {
                multiLineItem.setOrderBy("" + o_sub_order_by);
                if (("" + subOrderBy).equals(multiLineItem.getOrderBy())) {
                    if (child instanceof EditText) {
                        EditText et = (EditText) child;
                        et.setText(str);
                    } else if (child instanceof TextView) {
                        TextView tv = (TextView) child;
                        tv.setText(str);
                        tv.setTag(R.id.tag_name_value, str);
                        tv.setTag(R.id.tag_hidden_value, null);
                    }
                }
            }
        }
    }
    /**
     * Puts each comma part on its own line, each followed by a newline; "a,b" becomes "a",
     * newline, "b", newline. text must be non-null.
     */
    public static String generateDisplayText(String text) {
        StringBuilder sbText = new StringBuilder();
        String[] split = text.split(",");
        for (String str : split) {
            sbText.append(str).append("\n");
        }
        return sbText.toString();
    }
    /**
     * Replaces the first bean with the same orderBy by item. With no match the list is unchanged;
     * the item is never appended.
     */
    public static void updateOAItem(List<OAItem> list, OAItem item) {
        int orderBy = item.getOrderBy();
        for (int x = 0; x < list.size(); x++) {
            if (list.get(x).getOrderBy() == orderBy) {
                list.set(x, item);
                return;
            }
        }
    }
    /**
     * Same as generateDisplayText but with two newlines after each part, which leaves a blank line
     * between entries.
     */
    public static String generateDisplayText4Reservation(String text) {
        StringBuilder sbText = new StringBuilder();
        String[] split = text.split(",");
        for (String str : split) {
            sbText.append(str).append("\n\n");
        }
        return sbText.toString();
    }
    /**
     * Finds the view through findItemViewByOrderby, so its tag rules apply, and writes text into
     * all three value widgets, which must all exist in that view. The bean is not updated.
     */
    public static void setItemTextByOrderby(LinearLayout ll_content,
                                            int orderBy, String text) {
        View view = findItemViewByOrderby(ll_content, orderBy);
        if (view == null) {
            return;
        }
        TextView tv_value = view.findViewById(R.id.tv_value);
        tv_value.setText(text);
        EditText et_value = view.findViewById(R.id.et_value);
        et_value.setText(text);
        EditText et_value_big = view.findViewById(R.id.et_value_big);
        et_value_big.setText(text);
    }
    /**
     * Sets both values on the first bean with this orderBy and stops. The view is untouched, so
     * pair this with setItemTextByOrderby to keep screen and data in step.
     */
    public static void setBeanValueByOrderby(
            List<OAItem> list, int orderBy, String nameValue, String hiddenValue) {
        for (int x = 0; x < list.size(); x++) {
            OAItem item = list.get(x);
            int curOrderBy = item.getOrderBy();
            if (curOrderBy == orderBy) {
                item.setNameValue(nameValue);
                item.setHiddenValue(hiddenValue);
                return;
            }
        }
    }
    /**
     * Linear search; returns the first bean with this orderBy, or null. Used by the single-field
     * setters and the parent-chain lookups below.
     */
    public static OAItem getBeanByOrderby(List<OAItem> list, int orderBy) {
        for (int x = 0; x < list.size(); x++) {
            OAItem bean = list.get(x);
            if (bean.getOrderBy() == orderBy) {
                return bean;
            }
        }
        return null;
    }
    /**
     * True for an empty format or one of the three listed validation formats. formatValue must be
     * non-null.
     */
    public static boolean isInputItem(String formatValue) {
        return formatValue.equals("")
                || formatValue.equals("@numerical")
                || formatValue.equals("@checkPhone")
                || formatValue.equals("@checkEmail");
    }
    /**
     * Marks the bean with this orderBy as shown in table form; does nothing when no bean matches.
     */
    public static void setItemAsTableForm(List<OAItem> list, int orderBy) {
        OAItem bean = getBeanByOrderby(list, orderBy);
        if (bean != null) {
            bean.setTableForm(true);
        }
    }
    /**
     * Stores the flag on the matching bean; isTableViewExist later compares container tags against
     * it.
     */
    public static void setTableFlagOnItem(List<OAItem> list, int orderBy, String flag) {
        OAItem bean = getBeanByOrderby(list, orderBy);
        if (bean != null) {
            bean.setTableFlag(flag);
        }
    }

    /**
     * Attaches the table content to the matching bean; does nothing when no bean matches.
     */
    public static void setTableContentOnItem(List<OAItem> list, int orderBy, OAResult.MobileView content) {
        OAItem bean = getBeanByOrderby(list, orderBy);
        if (bean != null) {
            bean.setTableContent(content);
        }
    }

    /**
     * Returns restrict's "relateFileColumn", or "" for a null bean. restrict must parse to a JSON
     * object.
     */
    public static String getParentColumnHeader(OAItem bean) {
        if (bean == null) {
            return "";
        }
        // {"relateFileColumn":"采购随机编号","relateParentId":"22"}
        String restrict = bean.getRestrict();
        JSONObject joRestrict = JSON.parseObject(restrict);
        return joRestrict.getString("relateFileColumn");    // 获取要展示的父控件名字
    }
    /**
     * The parent's current nameValue, or "" for a null bean.
     */
    public static String getParentColumn(OAItem bean) {
        if (bean == null) {
            return "";
        }
        return bean.getNameValue();    // 获取父控件的值
    }
    /**
     * relateParentId holds the parent's orderBy as text and goes through Integer.parseInt, so it
     * must be an integer. A blank id, or no bean with that orderBy, gives null.
     */
    public static OAItem getChainParentBean(List<OAItem> list, OAItem bean) {
        String restrict = bean.getRestrict();
        JSONObject joRestrict = JSON.parseObject(restrict);
        String relateParentId = joRestrict.getString("relateParentId");
        if (!ValidateUtil.isStringValid(relateParentId)) {
            return null;
        }
        return getBeanByOrderby(list, Integer.parseInt(relateParentId));
    }
    /**
     * Parses an integer string to float, e.g. "3" gives 3.0f; a decimal string such as "1.5"
     * throws NumberFormatException.
     */
    public static float getWeight(String str) {
        return (float) Integer.parseInt(str);
    }

    /**
     * Clears every descendant of bean in the relateParentId chain: the bean's nameValue and the
     * text shown on screen. Recursion reaches grandchildren, e.g. with 2 a child of 1 and 3 a
     * child of 2, clearing from 1 clears 2 and then 3.
     */
    public static void clearChainChildren(LinearLayout ll_content, List<OAItem> data, OAItem bean) {
        int orderBy = bean.getOrderBy();
        for (int x = 0; x < data.size(); x++) {    // 找当前OAItem的所有子控件
            OAItem item = data.get(x);
            // 判断这个OAItem的父orderBy从而确定它是不是要的孩子
            Object restrict = JSON.parse(item.getRestrict());
            if (restrict == null || !(restrict instanceof JSONObject)) {
                continue;
            }
            JSONObject jo = (JSONObject) restrict;
            String parentOrderBy = jo.getString("relateParentId");
            if (ValidateUtil.isStringValid(parentOrderBy)) {
                if (parentOrderBy.equals("" + orderBy)) {    // 孩子控件
                    item.setNameValue("");
                    setItemTextByOrderby(ll_content, item.getOrderBy(), "");
                    clearChainChildren(ll_content, data, item);
                }
            }
        }
    }
    /**
     * Looks only at direct LinearLayout children, using their plain getTag() rather than a keyed
     * tag. A tag must contain "table" and also equal bean's tableFlag exactly; e.g. flag "table_5"
     * matches a container tagged "table_5", while a flag without "table" never matches.
     */
    public static boolean isTableViewExist(LinearLayout ll_content, OAItem bean) {
        // 同级别
        for (int x = 0; x < ll_content.getChildCount(); x++) {
            View child = ll_content.getChildAt(x);
            if (child instanceof LinearLayout) {    // 是容器
                Object tag = child.getTag();
                if (tag != null
                        && tag.toString().contains("table")) {
                    if (tag.toString().equals(bean.getTableFlag())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Joins the nameValues of all ancestors, root first; the bean's own value is not included.
     * Example: with 3 a child of 2 and 2 a child of 1, the values are gathered as [v2, v1] and
     * reversed to [v1, v2] before joining.
     */
    public static String getAllParentNameValue(List<OAItem> list, OAItem bean) {
        List<String> names = new ArrayList<>();
        addAllParentNameValue(list, bean, names);
        if (ValidateUtil.isListValid(names)) {
            // 反转
            Collections.reverse(names);
        }
        return DataHandleUtil.stringList2String(names);
    }
    /**
     * Adds the nearest parent's value, then recurses on that parent. It stops when restrict is not
     * a valid object, has no relateParentId, or names an orderBy with no bean.
     */
    private static void addAllParentNameValue(
            List<OAItem> list, OAItem bean,
            List<String> names) {
        JSONObject jo = JSON.parseObject(bean.getRestrict());
        if (ValidateUtil.isJoValid(jo)) {
            String parentId = jo.getString("relateParentId");
            if (ValidateUtil.isStringValid(parentId)) {
                OAItem parentBean = OAHelper.getBeanByOrderby(list, Integer.parseInt(parentId));
                if (parentBean != null) {
                    names.add(parentBean.getNameValue());
                    addAllParentNameValue(list, parentBean, names);
                }
            }
        }
    }
}

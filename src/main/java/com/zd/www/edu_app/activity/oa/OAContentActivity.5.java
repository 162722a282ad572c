package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAItemColumn;
import com.zd.www.edu_app.bean.RelatedResultNew;
import com.zd.www.edu_app.bean.SignForWordBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CheckFormatUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.OARelateTable2Popup;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private int id;
    private int tableId;
    private List<OAItem> listContent = new ArrayList<>();
    private LinearLayout llContainer;
    // The length of this divider is relied on when trimming the name value in
    // getRelateTableContent. Changing it means changing that "- 4" as well.
    private String relateTableItemNameValueDivider = " ; \n";

    // Attaches a watcher that recalculates every item depending on this one (sum, average,
    // product, leave days) whenever its text changes.
    private void setValueChangeListener(OAItem data, TextView tvValue, EditText etInfoValue, EditText etTextValue) {

        // Related-table fields take no calculation watcher. They get one only when their restrict
        // names a year or user field to follow.
        if (data.getFormatValue().equals("@relateTableField") || data.getFormatValue().equals("@relateTableField2")) {
            JSONObject jsonObject = JSON.parseObject(data.getRestrict());
            boolean relateYearTerm = ValidateUtil.isStringValid(jsonObject.getString("relateYearTerm"));
            boolean relateUser = ValidateUtil.isStringValid(jsonObject.getString("relateUser"));
            if (relateYearTerm || relateUser) {
                setRelateTableValueChangeListner(data, tvValue);
            }
        } else {
            RelatedResultNew resultNew = OAHelper.isItemRelated(listContent, data);
            boolean isRelated = resultNew.isRelated();
            List<OAItem> listRelated = resultNew.getListRelated();
            if (isRelated && ValidateUtil.isListValid(listRelated)) {
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The new input is stored on the bean before recalculating, so
                        // calculations that read listContent see it.
                        data.setNameValue(s.toString());
                        for (int i = 0; i < listRelated.size(); i++) {
                            OAItem item= listRelated.get(i);
                            int orderBy = item.getOrderBy();
                            String result = "";
                            switch (item.getFormatValue()) {
                                case "@calcSum":
                                    result = OAHelper.autoCalcSum(llContainer, listContent, item);
                                    break;
                                case "@calcAverage":
                                    result = OAHelper.autoCalcAverage(llContainer, listContent, item);
                                    break;
                                case "@calcProduct":
                                    result = OAHelper.autoCalcProduct(llContainer, listContent, item);
                                    break;
                                case "@calcLeaveDays":
                                    // Leave-day items are computed by calcDays. result stays ""
                                    // for the two writes below.
                                    calcDays(item);
                                    break;
                            }
                            // Any format not matched above writes an empty result to the related
                            // item.
                            OAHelper.setTextByOrderby(llContainer, orderBy, result);
                            OAHelper.setBeanValueByOrderby(listContent, orderBy, result, null);
                        }
                    }
                };

                // Only visible input views get the watcher, so edits in hidden views never trigger
                // recalculation.
                if (tvValue.getVisibility() == View.VISIBLE) {
                    tvValue.addTextChangedListener(textWatcher);
                }
                if (etInfoValue.getVisibility() == View.VISIBLE) {
                    etInfoValue.addTextChangedListener(textWatcher);
                }
                if (etTextValue.getVisibility() == View.VISIBLE) {
                    etTextValue.addTextChangedListener(textWatcher);
                }
            }
        }
    }

    /**
     * 删除内嵌项并通知刷新外层计算项值
     */
    private void setOutCalcValueAfterDelete(OAItem data) {
        RelatedResultNew resultNew = OAHelper.isItemRelated(listContent, data);
        List<OAItem> listRelated = resultNew.getListRelated();
        if (ValidateUtil.isListValid(listRelated)) {
            for (int i = 0; i < listRelated.size(); i++) {
                OAItem item = listRelated.get(i);
                int orderBy = item.getOrderBy();
                String result = "";
                switch (item.getFormatValue()) {
                    case "@calcSum":
                        result = OAHelper.autoCalcSum(llContainer, listContent, item);
                        break;
                    case "@calcAverage":
                        result = OAHelper.autoCalcAverage(llContainer, listContent, item);
                        break;
                    case "@calcProduct":
                        result = OAHelper.autoCalcProduct(llContainer, listContent, item);
                        break;
                }
                OAHelper.setTextByOrderby(llContainer, orderBy, result);
                OAHelper.setBeanValueByOrderby(listContent, orderBy, result, null);
            }
        }
    }

    // Watcher for one cell of a multi-line (table) item. It clamps numerical input, then
    // recalculates columns in the same row and outer items that depend on this item.
    private void setValueChangeListener4MultiLine(OAItem data, TextView tvValue, EditText etInfoValue) {
        List<OAItemColumn> listColumns = data.getColumns();
        Integer orderBy = null;
        int rowNumber = 0;
        if (tvValue != null) {
            orderBy = (Integer) tvValue.getTag(R.id.tag_sub_order_by);
            // The row tag must be set on any view passed in, because the cast unboxes it.
            rowNumber = (int) tvValue.getTag(R.id.tag_row);
        }
        // When both views are given, the edit text's tags win over the text view's.
        if (etInfoValue != null) {
            orderBy = (Integer) etInfoValue.getTag(R.id.tag_sub_order_by);
            rowNumber = (int) etInfoValue.getTag(R.id.tag_row);
        }
        List<OAItemColumn> listOAItem = new ArrayList<>();
        if (ValidateUtil.isListValid(listColumns)) {
            for (OAItemColumn column : listColumns) {
                String itemContent = column.getRestrict();
                if (!ValidateUtil.isStringValid(itemContent)) {
                    continue;
                }
                JSONObject jsonObject = JSON.parseObject(itemContent);
                String content = jsonObject.getString("fields");
                if (!ValidateUtil.isStringValid(content)) {
                    continue;
                }
                // A column is picked when its "fields" text contains this cell's sub order number
                // as text.
                if (orderBy != null && content.contains(orderBy + "")) {
                    listOAItem.add(column);
                }
            }
        }
        RelatedResultNew resultNew = OAHelper.isItemRelated(listContent, data);
        // Only listRelated decides below; the isRelated() result is not used.
        resultNew.isRelated();
        List<OAItem> listRelated = resultNew.getListRelated();
        if (ValidateUtil.isListValid(listOAItem) || ValidateUtil.isListValid(listRelated)) {
            // Copies captured by the watcher. orderBy is unboxed here.
            int finalSubOrderBy = orderBy;
            int finalRowNumber = rowNumber;
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 获取输入值
                    String value = s.toString();
                    data.setNameValue(value);
                    //------------------------------数值范围判断 start-----------------------------------
                    if (etInfoValue != null) {
                        Object cellFormat = etInfoValue.getTag(R.id.tag_cell_format);
                        // The cell format tag must be present on etInfoValue. Range checks apply
                        // only to "@numerical" cells holding a number.
                        if (cellFormat.equals("@numerical") && CheckFormatUtil.isNumber(value)) {
                            Object cellRestrict = etInfoValue.getTag(R.id.tag_cell_restrict);
                            if (cellRestrict != null) {
                                JSONObject jsonObject = JSONObject.parseObject(cellRestrict.toString());
                                Integer numericalMax = jsonObject.getInteger("numericalMax");
                                Integer numericalMin = jsonObject.getInteger("numericalMin");
                                if (ValidateUtil.isStringValid(value)) {
                                    double v = Double.parseDouble(value);
                                    // Out-of-range input is replaced with the bound. For example,
                                    // with numericalMax 100, typing 150 stores and shows "100".
                                    if (numericalMax != null && v > numericalMax) {
                                        data.setNameValue(numericalMax + "");
                                        OAHelper.setMultiLineTextByOrderby(llContainer, data.getOrderBy(),
                                                finalSubOrderBy, finalRowNumber, numericalMax + "");
                                    }
                                    // The minimum is checked after the maximum, so if both apply
                                    // the minimum is what stays.
                                    if (numericalMin != null && v < numericalMin) {
                                        data.setNameValue(numericalMin + "");
                                        OAHelper.setMultiLineTextByOrderby(llContainer, data.getOrderBy(),
                                                finalSubOrderBy, finalRowNumber, numericalMin + "");
                                    }
                                }
                            }
                        }
                    }
                    //------------------------------数值范围判断 end-----------------------------------

                    if (ValidateUtil.isListValid(listOAItem)) {
                        for (int i = 0; i < listOAItem.size(); i++) {
                            OAItemColumn item = listOAItem.get(i);
                            String result = "";
                            switch (item.getFormatValue()) {
                                case "@calcSum":
                                    result = OAHelper.autoCalcSum4MultiLine(llContainer,
                                            finalRowNumber, data.getOrderBy(), item);
                                    break;
                                case "@calcAverage":
                                    result = OAHelper.autoCalcAverage4MultiLine(llContainer,
                                            finalRowNumber, data.getOrderBy(), item);
                                    break;
                                case "@calcProduct":
                                    result = OAHelper.autoCalcProduct4MultiLine(llContainer,
                                            finalRowNumber, data.getOrderBy(), item);
                                    break;
                            }
                            OAHelper.setMultiLineTextByOrderby(llContainer, data.getOrderBy(),
                                    item.getOrderBy(), finalRowNumber, result);
                        }
                    }

                    if (ValidateUtil.isListValid(listRelated)) {
                        for (int i = 0; i < listRelated.size(); i++) {
                            OAItem item = listRelated.get(i);
                            int orderBy = item.getOrderBy();
                            String result = "";
                            switch (item.getFormatValue()) {
                                case "@calcSum":
                                    result = OAHelper.autoCalcSum(llContainer, listContent, item);
                                    break;
                                case "@calcAverage":
                                    result = OAHelper.autoCalcAverage(llContainer, listContent, item);
                                    break;
                                case "@calcProduct":
                                    result = OAHelper.autoCalcProduct(llContainer, listContent, item);
                                    break;
                            }
                            OAHelper.setTextByOrderby(llContainer, orderBy, result);
                            OAHelper.setBeanValueByOrderby(listContent, orderBy, result, null);
                        }
                    }
                }
            };
            if (tvValue != null) {
                tvValue.addTextChangedListener(watcher);
            }
            if (etInfoValue != null) {
                etInfoValue.addTextChangedListener(watcher);
            }
        }
    }

    // Watches the year and user fields named in this item's restrict JSON (by their order numbers)
    // and reloads the related-table value when either changes.
    private void setRelateTableValueChangeListner(OAItem data, TextView tvValue) {
        JSONObject jsonObject = JSON.parseObject(data.getRestrict());
        // Mode "1" means the related content is fetched again whenever the linked year or user
        // field changes. In other modes the item is only cleared.
        boolean isInput = jsonObject.getString("selRelateTableFieldMode").equals("1");
        String yearResult = jsonObject.getString("relateYearTerm");
        Integer yearOrderby = null;
        if (ValidateUtil.isStringValid(yearResult)) {
            yearOrderby = Integer.parseInt(yearResult);
        }
        String userResult = jsonObject.getString("relateUser");
        Integer userOrderby = null;
        if (ValidateUtil.isStringValid(userResult)) {
            userOrderby = Integer.parseInt(userResult);
        }

        if (yearOrderby != null) {
            OAItem yearBean = OAHelper.getBeanByOrderby(listContent, yearOrderby);
            View targetView = OAHelper.getItemView(llContainer, yearOrderby);
            if (targetView == null || yearBean == null) {
                // Returning here also skips attaching the user-field listener below.
                return;
            }

            // Effectively final copy so the anonymous watcher can capture it.
            Integer finalUserOrderby = userOrderby;
            ((TextView) targetView.findViewById(R.id.tv_value)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any change to the linked year field clears this item first, so a value
                    // fetched for the old year never stays. A new fetch happens only in mode "1".
                    data.setNameValue("");
                    data.setHiddenValue("");
                    tvValue.setText("");
                    if (isInput) {
                        String yearPara = yearBean.getHiddenValue();
                        String userPara = null;
                        if (finalUserOrderby != null) {
                            OAItem userBean = OAHelper.getBeanByOrderby(listContent, finalUserOrderby);
                            if (userBean != null) {
                                userPara = userBean.getHiddenValue();
                            }
                        }
                        getRelateTableContent(data, yearPara, userPara, tvValue);
                    }
                }
            });
        }
        if (userOrderby != null) {
            OAItem userBean = OAHelper.getBeanByOrderby(listContent, userOrderby);
            View targetView = OAHelper.getItemView(llContainer, userOrderby);
            if (targetView == null || userBean == null) {
                return;
            }

            // Effectively final copy so the anonymous watcher can capture it.
            Integer finalYearOrderby = yearOrderby;
            ((TextView) targetView.findViewById(R.id.tv_value)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same as the year listener: clear first, and fetch again only in mode "1",
                    // using the year field's current hidden value if there is one.
                    data.setNameValue("");
                    data.setHiddenValue("");
                    tvValue.setText("");
                    if (isInput) {
                        String yearPara = null;
                        if (finalYearOrderby != null) {
                            OAItem yearBean = OAHelper.getBeanByOrderby(listContent, finalYearOrderby);
                            if (yearBean != null) {
                                yearPara = yearBean.getHiddenValue();
                            }
                        }
                        String userPara = userBean.getHiddenValue();
                        getRelateTableContent(data, yearPara, userPara, tvValue);
                    }
                }
            });
        }
    }

    /**
     * 根据内置变量获取关联表内容
     */
    private void getRelateTableContent(OAItem targetOAItem, String year, String userId, TextView tvValue) {
        // The request is built from the current login id, area and ukey.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tableId", tableId);
        jsonObject.put("orderBy", targetOAItem.getOrderBy());
        jsonObject.put("year", year);
        jsonObject.put("userId", userId);
        dcReq.setData(jsonObject);
        RetrofitManager.builder().getService()
                .getRelateTableField(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showError(context, e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // A non-zero code is a server-side refusal. Its prompt is shown and the
                        // item stays cleared.
                        if (dcRsp.getRsphead().getCode() != 0) {
                            UiUtils.showKnowPopup(context, dcRsp.getRsphead().getPrompt());
                        } else {
                            List<JSONObject> values = JSONUtils.toList4Values(dcRsp, JSONObject.class);
                            if (ValidateUtil.isListValid(values)) {
                                StringBuilder sb = new StringBuilder();
                                StringBuilder sbHidden = new StringBuilder();
                                for (JSONObject object : values) {
                                    Set<String> keys = object.keySet();
                                    int mapSize = keys.size();
                                    int index = 0;
                                    for (String key : keys) {
                                        // id and tableId are not shown. They go into the hidden
                                        // value below as "id_tableId".
                                        if (key.equals("id") || key.equals("tableId")) {
                                            continue;
                                        }
                                        index++;
                                        sb.append(object.getString(key));
                                        // This counts on each row holding both "id" and "tableId":
                                        // mapSize - 2 is then the number of shown keys, and the
                                        // last shown value gets no trailing gap. For example, keys
                                        // id, tableId, name and class give mapSize 4, and "class"
                                        // is followed by "".
                                        sb.append((index == mapSize - 2) ? "" : "  ");
                                    }

                                    sb.append(relateTableItemNameValueDivider);
                                    Integer id = object.getInteger("id");
                                    Integer tableId = object.getInteger("tableId");
                                    sbHidden.append(id + "_" + tableId);
                                    sbHidden.append(",");
                                }
                                String text = sb.toString();
                                String hiddenText = sbHidden.toString();
                                tvValue.setText(text);
                                // The divider is exactly four characters (" ; \n"), so this drops
                                // the divider after the last row only. This runs only when values
                                // is non-empty, so text always ends with one divider.
                                targetOAItem.setNameValue(text.substring(0, text.length() - 4));
                                // Drops the trailing comma. For example, rows with id 5 and 7 in
                                // table 3 give "5_3,7_3".
                                targetOAItem.setHiddenValue(hiddenText.substring(0, hiddenText.length() - 1));
                            } else {
                                tvValue.setText("");
                                targetOAItem.setNameValue("");
                            }
                        }
                    }
                });
    }

    // Clicks on a writeable item open its editor. Read-only items either show their full content
    // or an info message, depending on format.
    private void setClickListener(OAItem data, TextView tvValue, EditText etInfoValue, EditText etTextValue) {
        boolean writeable = data.isWriteable();
        String formatValue = data.getFormatValue();

        if (tvValue.getVisibility() == View.VISIBLE) {
            tvValue.setOnClickListener(v -> {
                if (writeable) {
                    performClick(data, tvValue);
                } else {
                    // 只读状态判断--------start
                    if (formatValue.equals("@signForWord")) {
                        // For signatures, the hidden value holds a SignForWordBean. The list can
                        // open only when that bean exists and asks for it.
                        SignForWordBean bean = JSON.parseObject(data.getHiddenValue(), SignForWordBean.class);
                        if (bean == null || !bean.isShowList()) {
                            UiUtils.showInfo(context, "抱歉,该项无法录入或编辑");
                            return;
                        } else {
                            performClick(data, tvValue);
                        }
                    } else if (formatValue.equals("@relateTableField2")) {
                        UiUtils.showCustomPopup(context,
                                new OARelateTable2Popup(context, data, tableId, listContent, false));
                    } else if (formatValue.contains("@fillLessonsExchange")) {
                        viewLessonExchangeDetail(data);
                    } else if (formatValue.equals("@uploadInvoice")) {
                        performClick(data, tvValue);
                    } else {
                        int position=data.isTableForm() ? 0 : 1;
                        // No ellipsis means the whole text is already visible, so there is nothing
                        // more to show.
                        if (tvValue.getLayout().getEllipsisCount(position) == 0) {
                            UiUtils.showInfo(context, "抱歉,该项无法录入或编辑");
                        } else {
                            showItemContent(data, tvValue);
                        }
                    }
                    // 只读状态判断--------end
                }
            });
        }
        // Read-only edit texts show their full text on click. Empty fields do nothing.
        if (etInfoValue.getVisibility() == View.VISIBLE && !writeable) {
            etInfoValue.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(etInfoValue.getText())) {
                    UiUtils.showText(context, data.getFieldName(), etInfoValue.getText().toString());
                }
            });
        }
        if (etTextValue.getVisibility() == View.VISIBLE && !writeable) {
            etTextValue.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(etTextValue.getText())) {
                    UiUtils.showText(context, data.getFieldName(), etTextValue.getText().toString());
                }
            });
        }
    }
}

package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAItemColumn;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JsonUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CenterForUploadPopup;
import com.zd.www.edu_app.view.custom_popup.MultiSelectCenterPopup;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    private LinearLayout llContainer;

    private BGAPhotoHelper bgaPhotoHelper;

    private CenterForUploadPopup centerForUploadPopup;
    private int id;
    private Integer invoiceType;
    private UploadInvoicePopup uploadInvoicePopup;



    /**
     * 设置默认值
     * @param tv 单元格
     * @param item 表单
     */
    private void setDefaultValue4MultiLine(TextView tv, OAItemColumn item) {
        String restrict = item.getRestrict();
        boolean writeable = item.isWriteable();
        String fieldName = item.getFieldName();
        String formatValue = item.getFormatValue();
        String nameValue = item.getNameValue();
        String hiddenValue = item.getHiddenValue();
        // 设置默认值
        if (restrict != null && writeable && restrict.startsWith("{")) {
            JSONObject restrictObj = JSON.parseObject(restrict);
            String radioDefault = restrictObj.getString("radioDefault");
            if (ValidateUtil.isStringValid(radioDefault)) {
                tv.setText(radioDefault);
                return;
            }
        }

        if (ValidateUtil.isStringValid(nameValue)) {
            tv.setText(nameValue);
        }
        if (ValidateUtil.isStringValid(hiddenValue)) {
            tv.setTag(R.id.tag_hidden_value, hiddenValue);
        }
    }


    /**
     * 注册事件
     * @param tv 单元格
     * @param item 表单
     */
    private void registerFormat4MultiLine(TextView tv, OAItemColumn item) {
        String fieldName = item.getFieldName();
        String restrict = item.getRestrict();
        String formatValue = item.getFormatValue();
        boolean writeable = item.isWriteable();

        // The order tag must already be set on the cell, because a missing tag makes toString()
        // throw before any popup opens.
        Integer orderBy = Integer.valueOf(tv.getTag(R.id.tag_order_by).toString());

        OAItem oaItem = new OAItem();
        oaItem.setOrderBy(orderBy);
        oaItem.setFieldName(fieldName);
        oaItem.setRestrict(item.getRestrict());
        oaItem.setWriteable(item.isWriteable());
        oaItem.setFormatValue(item.getFormatValue());
        // The name comes from the cell's current text, not from the item, so a value picked
        // earlier in this screen is carried into the selector.
        oaItem.setNameValue(tv.getText().toString());
        if (tv.getTag(R.id.tag_hidden_value) != null) {
            oaItem.setHiddenValue(tv.getTag(R.id.tag_hidden_value).toString());
        }

        // 判断是否单选数据
        if (!formatValue.contains("@") && writeable) {
            if (formatValue.endsWith("^")) {
                formatValue = formatValue.substring(0, formatValue.length() - 1);
            }
            String[] arr = formatValue.split("\\^");
            // 单选类型 单选框多选框的定义是 数据源全是 v啊 l啊 不带有 @字符串
            singleSelectWithEdit("请选择" + fieldName, arr, oaItem, tv);
            return;
        }

        Intent intent = new Intent();
        switch (formatValue) {
            case "@multi_select":
                // 多选类型
                if (writeable) {
                    // For multi-select, restrict must be JSON with a caret-separated "values"
                    // entry.
                    String value = (String) JsonUtil.jsonToMap(restrict).get("values");
                    String[] arr = value.split("\\^");
                    List<String> selections = DataHandleUtil.stringArray2StringList(arr);
                    new XPopup.Builder(context)
                            .asCustom(new MultiSelectCenterPopup(context, "请选择" + fieldName, selections
                                    , tv.getText().toString(), tv::setText))
                            .show();
                }
                break;
            case "@selCampus":
                // 选择校区
                if (restrict != null && restrict.startsWith("{")) {
                    JSONObject restrictObj = JSON.parseObject(restrict);
                    String forbid = restrictObj.getString("forbid");
                    if (ValidateUtil.isStringValid(forbid) && forbid.equals("1")) {
                        break;
                    }
                }
                if (writeable) {
                    selCampus(oaItem, tv);
                }
                break;
            case "@selTeacher":
                if (writeable) {
                    tv.setTag(R.id.tag_cell_clicked, true);
                    selectTeacher(oaItem, intent);
                }
                break;
            case "@selStudent":
                if (writeable) {
                    selectStu(oaItem, tv, false);
                }
                break;
            case "@selStudentByClassMaster":
                if (writeable) {
                    selectStuByMaster(oaItem, tv);
                }
                break;
            case "@selUserParent2":
                if (writeable) {
                    selectStu(oaItem, tv, true);
                }
                break;
            case "@selGrade":
                if (writeable) {
                    selectGrade(oaItem, tv);
                }
                break;
            case "@selClass":
                if (writeable) {
                    selectClass(tv, oaItem);
                }
                break;
            case "@selCustomClass":
                if (writeable) {
                    selectClass(tv, oaItem);
                }
                break;
            case "@selResidence":
                if (writeable) {
                    selectResidenceData(oaItem, tv);
                }
                break;
            case "@selCourse":
                if (writeable) {
                    selectCourse(oaItem, tv);
                }
                break;
            // 单选部门组织
            case "@selDepartmentRadio":
                if (writeable) {
                    selectDepartment(oaItem, tv, "single");
                }
                break;
            // 多选部门组织
            case "@selDepartment":
                if (writeable) {
                    selectDepartment(oaItem, tv, "multi");
                }
                break;
            case "@selSchoolYear":
                if (writeable) {
                    selectSchoolYear(oaItem, tv);
                }
                break;
            case "@selSchoolYearTerm":
                if (writeable) {
                    selectSchoolYearTerm(oaItem, tv);
                }
                break;
            case "@getYearMonth":
                if (writeable) {
                    TimeUtil.selectDateTime(OAContentActivity.this
                            , "请选择" + oaItem.getFieldName()
                            , false, true
                            , false, (date, v) -> {
                                // 日期时间
                                String dateText = TimeUtil.getDateTimeText(date, "yyyy-MM");
                                tv.setText(dateText);
                                tv.setTag(R.id.tag_hidden_value, dateText);
                            });
                }
                break;
            case "@getDate":
                if (writeable) {
                    selectDateTime(oaItem, tv);
                }
                break;
            case "@getDateTime":
                if (writeable) {
                    selectDateTime(oaItem, tv);
                }
                break;
            case "@getDateAmPm":
                if (writeable) {
                    TimeUtil.selectDateWithAMPM(OAContentActivity.this
                            , "请选择" + oaItem.getFieldName(), oaItem.getRestrict()
                            , false, (date) -> {
                                tv.setText(date);
                                tv.setTag(R.id.tag_hidden_value, date);
                            });
                }
                break;
            case "@getDateBeginEnd":
                if (writeable) {
                    selectDateRange(oaItem, tv);
                }
                break;
            // The upload cases do not check writeable, so a read-only cell can still open to view
            // its files. Writeable only controls what the popup allows.
            case "@uploadInvoice":
                // 上传发票
                tv.setTag(R.id.tag_cell_clicked, true);
                uploadInvoicePopup(oaItem, tv);
                break;
            case "@uploadAttachment":
                // 上传附件
                tv.setTag(R.id.tag_cell_clicked, true);
                // The popup is kept in a field because fillFileData reads its file rows when the
                // popup calls back.
                centerForUploadPopup = new CenterForUploadPopup(context, "附件信息", tv, writeable
                        , false, () -> fillFileData(tv));
                UiUtils.showCustomNotDismissPopup(context, centerForUploadPopup);
                break;
            case "@uploadImg":
                // 上传图片
                tv.setTag(R.id.tag_cell_clicked, true);
                centerForUploadPopup = new CenterForUploadPopup(context, "图片信息", tv, writeable
                        , true, () -> fillFileData(tv));
                UiUtils.showCustomNotDismissPopup(context, centerForUploadPopup);
                break;
            default:
                break;
        }
    }


    /**
     *  填充文件数据
     */
    private void fillFileData(TextView tv) {
        LinearLayout containerFiles = centerForUploadPopup.findViewById(R.id.ll_data_content);
        List<String> fileNames = new ArrayList<>();
        List<String> filePaths = new ArrayList<>();
        // Only rows with both a name and a path are kept, so the two lists stay index-aligned. For
        // example, rows "a.pdf" with "/x/a" and "b.jpg" with "/x/b" give the text "a.pdf,b.jpg"
        // and the tag "/x/a,/x/b".
        for (int i = 0; i <= containerFiles.getChildCount() - 1; i++) {
            View child = containerFiles.getChildAt(i);
            View viewById = child.findViewById(R.id.tv_file_name);
            if (viewById instanceof TextView) {
                TextView tvFileName = (TextView) viewById;
                String fileName = tvFileName.getText().toString();
                String path = (String) tvFileName.getTag(R.id.tag_hidden_value);
                if (ValidateUtil.isStringValid(fileName) && ValidateUtil.isStringValid(path)) {
                    fileNames.add(fileName);
                    filePaths.add(path);
                }
            }
        }
        String fileNameStr = CommonUtils.join(",", fileNames);
        String filePathStr = CommonUtils.join(",", filePaths);
        tv.setText(fileNameStr);
        tv.setTag(R.id.tag_hidden_value, filePathStr);

    }


    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }


    /**
     * 发票上传弹窗
     */
    public class UploadInvoicePopup extends BottomPopupView {
        OAItem data;
        TextView tv;
        TextView tvType;
        TextView tvFile;
        EditText etCode;
        EditText etAmount;
        List<ValueTextBean> types;
        IdsNamesCallback callback;


        public UploadInvoicePopup(OAItem data, TextView tv, List<ValueTextBean> types
                , IdsNamesCallback callback) {
            super(OAContentActivity.this.context);
            this.data = data;
            this.tv = tv;
            this.types = types;
            this.callback = callback;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            tvType = findViewById(R.id.tv_type);
            tvFile = findViewById(R.id.tv_file);
            etCode = findViewById(R.id.et_code);
            etCode.setEnabled(data.isWriteable());
            etAmount = findViewById(R.id.et_amount);
            etAmount.setEnabled(data.isWriteable());
            // With no invoice types the method returns before any button gets a listener, so the
            // popup shows only the fields found above.
            if (!ValidateUtil.isListValid(types)) {
                UiUtils.showInfo(OAContentActivity.this.context, "查无发票类型");
                return;
            }
            // Types are keyed by value so that the saved type number can be mapped back to its
            // text.
            Map<Integer, ValueTextBean> map = CommonUtils.toMap(types, ValueTextBean::getValue);
            // 初始化发票设置
            String hiddenValue;
            // A hidden value stored on the cell by an earlier submit wins over the item's value,
            // so reopening the popup shows the latest edit.
            if (tv.getTag(R.id.tag_hidden_value) != null) {
                hiddenValue = tv.getTag(R.id.tag_hidden_value).toString();
            } else {
                hiddenValue = data.getHiddenValue();
            }
            // The hidden value is the JSON object that submit builds, with type, path, name, code
            // and amount. Type was stored as a string and is read back as an Integer.
            if (ValidateUtil.isStringValid(hiddenValue)) {
                JSONObject jsonObject = JSONObject.parseObject(hiddenValue);
                ValueTextBean type = map.get(jsonObject.getInteger("type"));
                if (type != null) {
                    tvType.setText(type.getText());
                    tvType.setTag(type.getValue());
                }
                String path = jsonObject.getString("path");
                String name = jsonObject.getString("name");
                String code = jsonObject.getString("code");
                BigDecimal amount = jsonObject.getBigDecimal("amount");
                tvFile.setText(name);
                tvFile.setTag(path);
                etCode.setText(code);
                etAmount.setText(amount + "");
            } else {
                // 默认选第一项
                ValueTextBean type = types.get(0);
                invoiceType = type.getValue();
                tvType.setText(type.getText());
                tvType.setTag(type.getValue());
            }
            if (data.isWriteable()) {
                tvType.setOnClickListener(v -> selectType());
            }
            // 关闭图标
            findViewById(R.id.btn_close).setOnClickListener(v -> {
                // Every closing path clears both the item's click flag and the cell's clicked tag
                // together.
                data.setClick(false);
                tv.setTag(R.id.tag_cell_clicked, false);
                dismiss();
            });
            // 查验
            findViewById(R.id.btn_check).setOnClickListener(v -> invoiceVerify());
            // 查看文件
            findViewById(R.id.btn_view_file).setOnClickListener(v -> {
                String fileName = tvFile.getText().toString();
                Object tag = tvFile.getTag();
                if (tag != null) {
                    FileUtils.previewFile(OAContentActivity.this.context, tag.toString(), fileName);
                }
            });
            // 选择文件
            Button btnSelectFile = findViewById(R.id.btn_select_file);
            btnSelectFile.setVisibility(data.isWriteable() ? View.VISIBLE : View.GONE);
            btnSelectFile.setOnClickListener(v -> {
                if (invoiceType == null) {
                    UiUtils.showInfo(OAContentActivity.this.context, "请先选择发票类型");
                } else {
                    selectAttachment();
                }
            });
            // 清除
            Button btnClear = findViewById(R.id.btn_clear);
            btnClear.setVisibility(data.isWriteable() ? View.VISIBLE : View.GONE);
            btnClear.setOnClickListener(v -> {
                // Clearing hands empty strings to the callback for both the hidden value and the
                // display text.
                callback.fun("", "");
                data.setClick(false);
                tv.setTag(R.id.tag_cell_clicked, false);
                dismiss();
            });
            // 提交
            Button btnSubmit = findViewById(R.id.btn_submit);
            btnSubmit.setVisibility(data.isWriteable() ? View.VISIBLE : View.GONE);
            btnSubmit.setOnClickListener(v -> {
                Object typeTag = tvType.getTag();
                if (typeTag == null) {
                    UiUtils.showInfo(OAContentActivity.this.context, "请先选择发票类型");
                    return;
                }
                String typeText = tvType.getText().toString();
                Object pathTag = tvFile.getTag();
                String fileName = tvFile.getText().toString();
                String code = etCode.getText().toString();
                String amount = etAmount.getText().toString();
                JSONObject attachment = new JSONObject();
                // The type is stored as a string here. checkValue and the restore logic read it
                // back from that form.
                attachment.put("type", typeTag.toString());
                attachment.put("path", pathTag);
                attachment.put("name", fileName);
                attachment.put("code", code);
                attachment.put("amount", amount);
                if (!checkValue(attachment)) {
                    return;
                }
                List<String> list = new ArrayList<>();
                // The display text is file name, type, code and amount joined by commas, for
                // example "inv.pdf,TypeA,12345,10.50".
                list.add(fileName);
                list.add(typeText);
                list.add(code);
                list.add(amount);
                String attachmentJsonStr = attachment.toJSONString();
                String joins = CommonUtils.join(",", list);
                callback.fun(attachmentJsonStr, joins);
                data.setClick(false);
                tv.setTag(R.id.tag_cell_clicked, false);
                dismiss();
            });
        }

        /**
         * 校验数据
         * @param attachment 发票附件
         */
        private boolean checkValue(JSONObject attachment) {
            // Checks run in order and stop at the first failure, so only one message is shown at a
            // time.
            String type = attachment.getString("type");
            if (!ValidateUtil.isStringValid(type)) {
                UiUtils.showInfo(OAContentActivity.this.context, "请先选择发票类型");
                return false;
            }
            String path = attachment.getString("path");
            if (!ValidateUtil.isStringValid(path)) {
                UiUtils.showInfo(OAContentActivity.this.context, "请先上传发票");
                return false;
            }
            String code = attachment.getString("code");
            if (!ValidateUtil.isStringValid(code)) {
                UiUtils.showInfo(OAContentActivity.this.context, "请先填写发票代码");
                return false;
            }
            BigDecimal amount = attachment.getBigDecimal("amount");
            if (amount == null) {
                UiUtils.showInfo(OAContentActivity.this.context, "请先填写金额");
                return false;
            }
            return true;
        }

        /**
         * 发票查验
         */
        private void invoiceVerify() {
            Object typeTag = tvType.getTag();
            Object pathTag = tvFile.getTag();
            String code = etCode.getText().toString();
            String amount = etAmount.getText().toString();
            JSONObject data = new JSONObject();
            data.put("type", typeTag);
            data.put("path", pathTag);
            data.put("code", code);
            data.put("amount", amount);
            // 请求
            NetUtils.request(OAContentActivity.this.context, "/home/invoiceVerify", data
                    , (map) -> {
                        String msg = map.get("msg");
                        UiUtils.showSuccess(OAContentActivity.this.context, msg);
                    });
        }

        /**
         * 请选择发票类型
         */
        private void selectType() {
            String[] arr = DataHandleUtil.list2StringArray(types.stream().map(ValueTextBean::getText)
                    .collect(Collectors.toList()));
            // The preselected row is found by matching the current type text against the option
            // texts.
            int checked = SelectorUtil.getCheckedPosition(tvType == null ? "" : tvType.getText().toString(), arr);
            SelectorUtil.showSingleSelector(OAContentActivity.this.context, "请选择发票类型"
                    , arr, null, checked, true
                    , (position, text) -> {
                        // The picked position indexes types directly, which relies on arr being
                        // built from types in the same order.
                        ValueTextBean valueTextBean = types.get(position);
                        tvType.setText(text);
                        tvType.setTag(valueTextBean.getValue());
                        invoiceType = valueTextBean.getValue();
                    });
        }

        /**
         * 选择发票附件
         */
        private void selectAttachment() {
            List<String> uploadMethods = new ArrayList<>();
            String[] arrM = {"拍照","从相册选择","从文件管理器选择"};
            int[] resId = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(OAContentActivity.this.context)
                    .asCenterList("请选择操作", arrM, resId, (position, text1) -> {
                        switch (position) {
                            case 0:
                                // 拍照
                                bgaPhotoHelper = ImageUtil.takePhoto(OAContentActivity.this.context, 6668);
                                break;
                            case 1:
                                // 从相册选择
                                FileUtils.selectImage(OAContentActivity.this.context, false, 6668);
                                break;
                            case 2:
                                // 从文件管理器选择
                                FileUtils.selectFileByExplorer(OAContentActivity.this.context, false, 6668);
                                break;
                            default:
                                break;
                        }
                    }).show();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_upload_invoice;
        }
    }


    /**
     * 校验密码框
     */
    public class ConfirmPopup extends CenterPopupView {
        private TextView tv;
        OAItem data;

        public ConfirmPopup(OAItem data, TextView tv) {
            super(OAContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etUsername = findViewById(R.id.et_username);
            EditText etPwd = findViewById(R.id.et_pwd);
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                String username = etUsername.getText().toString();
                String pwd = etPwd.getText().toString();
                // Both account and password must be non-empty before the request is sent.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
                    confirm(username, pwd, tv, data);
                } else {
                    UiUtils.showInfo(OAContentActivity.this.context, "请先填写账号和密码");
                }
            });
            // 取消
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        /**
         * 签名确认接口
         */
        @SuppressLint("SetTextI18n")
        public void confirm(String username, String pwd, TextView tv, OAItem oaItem) {
            JSONObject data = new JSONObject();
            data.put("account", username);
            data.put("password", pwd);
            // The request body and both callbacks are assigned before startRequest, which uses
            // them.
            Req.setData(data);
            observable = RetrofitManager.builder().getService().confirmation(Req);
            cb = rsp -> {
                JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(rsp.getData()));
                // With no data in the response the popup stays open and nothing is shown.
                if (jsonObject == null) {
                    return;
                }
                String date = jsonObject.getString("date");
                String name = jsonObject.getJSONObject("user").getString("name");
                Integer id = jsonObject.getJSONObject("user").getInteger("id");
                String join = name + "," + date;
                oaItem.setNameValue(join);
                // The hidden value is the confirming user's id, and the visible value is
                // "name,date".
                oaItem.setHiddenValue(id + "");
                // A null cell means a hidden form, so the text is written by order number into the
                // container instead.
                if (tv == null) {
                    // 隐性表单
                    OAHelper.setTextByOrderby(llContainer, oaItem.getOrderBy(), join);
                } else {
                    // 表格
                    tv.setText(join);
                }
                dismiss();
                UiUtils.showSuccess(OAContentActivity.this.context, "签名确认成功");
            };
            cbError = rspError -> UiUtils.showError(OAContentActivity.this.context, rspError.getRsphead().getPrompt());
            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_confirm;
        }
    }


}

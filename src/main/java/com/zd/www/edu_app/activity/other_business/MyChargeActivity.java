/*
 * Lists the user's charge items in a paged table, filtered by school year-term and payment status,
 * and runs payment for a chosen item. Every server call goes through the shared Req, observable
 * and cb members: a method fills Req's data, sets observable and the callback cb, then calls
 * startRequest, so cb must be set before starting, and a later request replaces an earlier one's
 * setup. Startup runs getOptions, whose callback picks the default filters and then calls getData.
 * Payment is a chain of callbacks: beforeGetVoucherCode, an optional repay and InputExtraPopup,
 * getVoucherCode, getPayConfigs, PayPopup and finally pay.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.OfficeContentActivity;
import com.zd.www.edu_app.bean.BeforeGetCodeResult;
import com.zd.www.edu_app.bean.ChargeOtherInfoItem;
import com.zd.www.edu_app.bean.MyChargeListItem;
import com.zd.www.edu_app.bean.Order;
import com.zd.www.edu_app.bean.PayConfig;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.YearTermBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CheckFormatUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.PayUtil;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.PayPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the two filter buttons registered in onCreate.
 */
public class MyChargeActivity extends BaseActivity implements View.OnClickListener {
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    /**
     * 1-based number of the next page to request; getData increments it after each non-empty page
     * and refresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * All rows loaded so far across pages; the table's row click indexes into this list, so it
     * must keep the same order as the data given to the table.
     */
    List<MyChargeListItem> list = new ArrayList<>();

    /**
     * Filter options from getMyChargeConditions; both lists stay null until that response arrives,
     * and the selectors check for that before opening.
     */
    private List<YearTermBean> listYearTerm;
    private List<TextValue1> listPayStatus;

    /**
     * Current year-term filter; it stays null when no option is flagged as selected, and
     * schoolYear and schoolTerm are then sent as null.
     */
    YearTermBean yearTermBean;
    /**
     * Current payment-status filter, which defaults to the inserted 全部 entry whose value is null.
     */
    TextValue1 payStatusBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_charge);
        setTitle("我的收费");
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout wraps the table container, so getData can swap in the empty layout
        // when page 1 has no rows.
        initStatusLayout(llTableContainer);
        findViewById(R.id.btn_year_term).setOnClickListener(this);
        findViewById(R.id.btn_pay_status).setOnClickListener(this);
        // Loads the filter options first; the first list request starts from that callback, not
        // from here.
        getOptions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because onCreate already starts the load. After any pause,
        // such as opening the certificate viewer or a payment app, coming back reloads the list
        // from page 1 so changed payment states show.
        if (!isFirstTime) {
            refresh();
        }
    }

    /**
     * Set to false in onPause, so it is true only until the activity has been paused once.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTime = false;
    }

    private void getOptions() {
        observable = RetrofitManager.builder().getService().getMyChargeConditions(Req);
        cb = rsp -> {
            // Both option lists are read from the same response data object, each under its own
            // key.
            listYearTerm = JSONUtils.getList(rsp.getData(), "schoolYearTerm", YearTermBean.class);

            listPayStatus = JSONUtils.getList(rsp.getData(), "payStatusEnum", TextValue1.class);

            if (ValidateUtil.isListValid(listYearTerm)) {
                // The first entry flagged as selected becomes the default filter; later flagged
                // entries are ignored.
                for (YearTermBean bean : listYearTerm) {
                    if (bean.isSelected()) {
                        yearTermBean = bean;
                        break;
                    }
                }
            }

            if (ValidateUtil.isListValid(listPayStatus)) {
                // Inserts a 全部 entry with a null value at the front and selects it, so the first
                // list request carries a null payStatus; the selector later shows this entry as
                // option 0.
                listPayStatus.add(0, new TextValue1("全部", null));
                payStatusBean = listPayStatus.get(0);
            }
            // The list request is chained here so it always runs with the defaults just chosen.
            getData();
        };
        startRequest(true);
    }

    private void getData() {
        JSONObject data = new JSONObject();
        data.put("pageNumber", currentPage);
        // Each request asks for a fixed page size of 50 rows.
        data.put("pageSize", 50);

        data.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
        data.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        data.put("payStatus", payStatusBean != null ? payStatusBean.getValue() : null);

        // Overwrites the shared request body, so any earlier request's data is gone once this line
        // runs.
        Req.setData(data);

        observable = RetrofitManager.builder().getService().getMyChargeList(Req);
        cb = rsp -> {
            List<MyChargeListItem> listTemp = JSONUtils.toList4Rows(rsp, MyChargeListItem.class);
            if (ValidateUtil.isListValid(listTemp)) {
                // Page 1 replaces the accumulated rows, for example after refresh; later pages
                // append to them.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(listTemp);
                // Rebuilds the table from the whole accumulated list on every page. The click
                // callback's index is used directly into list, and the load-more callback requests
                // the next page.
                tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(
                        context,
                        llTableContainer,
                        TableUtils.generateChargeTableData(list),
                        column -> selectOperation(list.get(column)),
                        () -> getData()
                );

                // Example: page 1 returns 50 rows and currentPage becomes 2; page 2 returns 20, so
                // the table shows 70 and currentPage becomes 3; an empty page 3 then marks the
                // table as having no more data.
                currentPage++;
            } else {
                // An empty first page shows the empty layout, while an empty later page only stops
                // further load-more. tableView exists in that case because only a non-empty page
                // moves currentPage past 1.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // Passes true for the first page and false for later pages.
        startRequest(currentPage != 1);
    }

    private void selectOperation(MyChargeListItem item) {
        // Builds only the actions that apply to this row. The labels are also the strings the
        // selector callback switches on, so a label changed here must also change in the switch.
        List<String> list = new ArrayList<>();
        if (ValidateUtil.isStringValid(item.getIntroduction())) {
            list.add("项目介绍");
        }
        // pay_status 0 offers payment; a certificate is offered only for rows that are flagged for
        // it and have pay_status 1.
        if (item.getPay_status() == 0) {
            list.add("支付");
        }
        if (item.isIs_show_certificate() && item.getPay_status() == 1) {
            list.add("查看证书");
        }

        // A row with no introduction, that is not unpaid and that has no certificate opens
        // nothing.
        if (!ValidateUtil.isListValid(list)) {
            return;
        }

        String[] array = DataHandleUtil.list2StringArray(list);

        SelectorUtil.showSingleSelector(context, "请选择操作", array, null, -1, false, (which, abc) -> {
            switch (abc) {
                case "项目介绍":
                    viewProjectIntro(item);
                    break;
                case "支付":
                    beforeGetVoucherCode(item);
                    break;
                case "查看证书":
                    viewCert(item);
                    break;
            }
        });
    }

    private void viewProjectIntro(MyChargeListItem item) {
        JSONObject data = new JSONObject();
        data.put("id", item.getId());

        Req.setData(data);
        // Fetches the project detail by the row id rather than using row fields; when the response
        // has a value, the detail is shown in ChargeIntroPopup.
        observable = RetrofitManager.builder().getService().getChargeProject(Req);
        cb = rsp -> {
            BeforeGetCodeResult.ProjectBean project = JSONUtils.toObject4Value(rsp, BeforeGetCodeResult.ProjectBean.class);
            if (project != null) {
                ChargeIntroPopup popup = new ChargeIntroPopup(project);
                UiUtils.showCustomPopup(context, popup);
            } else {
                UiUtils.showKnowPopup(context, "无项目介绍");
            }
        };
        startRequest(true);
    }

    /**
     * Bottom popup showing a project's logo, introduction and rich-text explanation; each section
     * is hidden when its string is empty.
     */
    public class ChargeIntroPopup extends BottomPopupView {
        BeforeGetCodeResult.ProjectBean project;

        public ChargeIntroPopup(BeforeGetCodeResult.ProjectBean project) {
            super(MyChargeActivity.this.context);
            this.project = project;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_charge_intro;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

            ImageView imageView = findViewById(R.id.iv_logo);
            String logo = project.getLogo();
            if (ValidateUtil.isStringValid(logo)) {
                // The logo field is a path, appended to ConstantsData.DOWNLOAD_URL to form the
                // image address.
                Glide.with(MyChargeActivity.this.context)
                        .load(ConstantsData.DOWNLOAD_URL + logo)
                        .into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }

            TextView tv1 = findViewById(R.id.tv_1);
            String introduction = project.getIntroduction();
            if (ValidateUtil.isStringValid(introduction)) {
                tv1.setText(introduction);
            } else {
                (findViewById(R.id.ll_intro)).setVisibility(View.GONE);
            }

            TextView tv2 = findViewById(R.id.tv_2);
            String explain = project.getExplain();
            if (ValidateUtil.isStringValid(explain)) {
                // explain is rendered as rich text into tv2, not set as plain text.
                RichTextUtil.loadRichTextWithAutoFix(MyChargeActivity.this.context, explain, tv2);
            } else {
                (findViewById(R.id.ll_explain)).setVisibility(View.GONE);
            }
        }
    }

    private void viewCert(MyChargeListItem item) {
        // The certificate is found by the row's cert_code on the server's anonymous certificate
        // search path, and shown inside OfficeContentActivity through its title and path extras.
        String url = ConstantsData.BASE_URL + "/charge/anonymous/searchCertificate?code=" + item.getCert_code();
        Intent intent = new Intent(context, OfficeContentActivity.class);
        intent.putExtra("title", "证书查看");
        intent.putExtra("path", url);
        context.startActivity(intent);
    }

    private void beforeGetVoucherCode(MyChargeListItem item) {
        JSONObject data = new JSONObject();
        data.put("id", item.getId());

        Req.setData(data);
        // The beforeGetCode response decides the next step: whether a repay confirmation is needed
        // and whether extra input must be collected.
        observable = RetrofitManager.builder().getService().beforeGetCode(Req);
        cb = rsp -> {
            BeforeGetCodeResult beforeGetCodeResult = JSONUtils.toObject(rsp, BeforeGetCodeResult.class);
            // When repay confirmation is requested, the flow continues only from the confirm
            // callback. That callback calls repay for the same id, and after the repay response it
            // takes the same input-or-voucher branch as the normal path.
            if (beforeGetCodeResult.isRepayConfirm()) {
                UiUtils.showConfirmPopup(context,
                        "支付超时或已支付,是否重新支付?\n\n*此操作不可逆,已支付的订单号无法找回.",
                        () -> {
                            JSONObject repayData = new JSONObject();
                            repayData.put("id", item.getId());

                            Req.setData(repayData);
                            observable = RetrofitManager.builder().getService().repay(Req);
                            cb = repayRsp -> {
                                // The repay response body is not read; this decision reuses
                                // beforeGetCodeResult, captured from the earlier beforeGetCode
                                // response.
                                if (beforeGetCodeResult.isNeedOpenInput()) {
                                    InputExtraPopup popup = new InputExtraPopup(item, beforeGetCodeResult);
                                    UiUtils.showCustomPopup(context, popup);
                                } else {
                                    getVoucherCode(item, null, null, null);
                                }
                            };
                            startRequest(true);
                        }
                );
            } else {
                if (beforeGetCodeResult.isNeedOpenInput()) {
                    InputExtraPopup popup = new InputExtraPopup(item, beforeGetCodeResult);
                    UiUtils.showCustomPopup(context, popup);
                } else {
                    // Without extra input, the voucher request is sent with a null amount, phone
                    // number and other info.
                    getVoucherCode(item, null, null, null);
                }
            }
        };
        startRequest(true);

    }

    /**
     * Bottom popup that collects a phone number, an amount when the server asks for one, and the
     * project's configurable extra fields, then passes them to getVoucherCode.
     */
    public class InputExtraPopup extends BottomPopupView {
        private EditText etPhoneNumber;
        private EditText etAmount;
        MyChargeListItem data;
        String id;
        BeforeGetCodeResult result;

        public InputExtraPopup(MyChargeListItem data, BeforeGetCodeResult result) {
            super(MyChargeActivity.this.context);
            this.data = data;
            this.result = result;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        /**
         * Caps the popup at 95% of the window height; for example, a 2000 px window gives 1900 px.
         */
        @Override
        protected int getMaxHeight() {
            //设置弹窗最大高度
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            BeforeGetCodeResult.ProjectBean project = result.getProject();
            // other_info holds a JSON array string; each parsed item describes one extra field,
            // with an id, title, type, required flag and a value slot.
            List<ChargeOtherInfoItem> listOtherInfo = JSON.parseArray(project.getOther_info(), ChargeOtherInfoItem.class);


            // The confirm action runs later, on a button press, so etPhoneNumber and etAmount,
            // which are assigned below, are set by then.
            LinearLayout targetLayout = JUtil.setBaseViews(this, "支付信息补充", "确定", () -> {
                        if (TextUtils.isEmpty(etPhoneNumber.getText())) {
                            UiUtils.showKnowPopup(outerActivity().context, "【手机号码】不能为空");
                            return;
                        }
                        if (!CheckFormatUtil.isMobilePhoneNumber(etPhoneNumber.getText().toString())) {
                            UiUtils.showKnowPopup(outerActivity().context, "手机号码【格式不正确】，请重新填写。");
                            return;
                        }

                        if (result.isNeedInputAmount()) {
                            if (TextUtils.isEmpty(etAmount.getText())) {
                                UiUtils.showKnowPopup(outerActivity().context, "【支付金额】不能为空");
                                return;
                            }
                        }

                        // Required extra fields are checked through each item's value, which the
                        // text watchers keep in step with their inputs, rather than by reading the
                        // views.
                        if (ValidateUtil.isListValid(listOtherInfo)) {
                            for (ChargeOtherInfoItem item : listOtherInfo) {
                                // A required value of "1" marks a mandatory field; the first empty
                                // one found is reported and stops the submission.
                                if (item.getRequired().equals("1")) {
                                    if (!ValidateUtil.isStringValid(item.getValue())) {
                                        UiUtils.showKnowPopup(outerActivity().context, "【" + item.getTitle() + "】不能为空");
                                        return;
                                    }
                                }
                            }
                        }

                        String amount;
                        // A fixed-amount project sends its configured amount as text. Otherwise
                        // the typed amount is sent and also parsed into the row's inputAmount,
                        // which getPayConfigs shows when the row has no amount of its own.
                        if (project.isIs_fixed_amount()) {
                            amount = project.getAmount() + "";
                        } else {
                            amount = etAmount.getText().toString();
                            data.setInputAmount(Double.parseDouble(amount));
                        }
                        String phoneNumber = etPhoneNumber.getText().toString();
                        JSONArray otherInfo = null;

                        // Every extra field is sent as an id and value pair, including empty
                        // optional ones; when the project has no extra fields, otherInfo stays
                        // null.
                        if (ValidateUtil.isListValid(listOtherInfo)) {
                            otherInfo = new JSONArray();
                            for (ChargeOtherInfoItem bean : listOtherInfo) {
                                JSONObject temp = new JSONObject();
                                temp.put("id", bean.getId());
                                temp.put("value", bean.getValue());
                                otherInfo.add(temp);
                            }
                        }
                        dismiss();
                        outerActivity().getVoucherCode(data, amount, phoneNumber, otherInfo);
                    }, "项目介绍"
                    , () -> {
                        // This button shows the intro from the project already held in result,
                        // without a new request, and only when that project has a logo,
                        // introduction or explanation.
                        if (outerActivity().isIntroValid(result.getProject())) {
                            ChargeIntroPopup popup = outerActivity().new ChargeIntroPopup(result.getProject());
                            UiUtils.showCustomPopup(outerActivity().context, popup);
                        } else {
                            UiUtils.showKnowPopup(outerActivity().context, "无项目介绍");
                        }
                    }
            );

            // The phone and amount inputs are created as required; the amount input exists only
            // when isNeedInputAmount is true.
            etPhoneNumber = JUtil.getEditText(MyChargeActivity.this.context, targetLayout, "手机号码：", "", true, true, false);
            if (result.isNeedInputAmount()) {
                etAmount = JUtil.getEditText(MyChargeActivity.this.context, targetLayout, "支付金额：", "", true, true, false);
            }

            if (ValidateUtil.isListValid(listOtherInfo)) {
                for (ChargeOtherInfoItem bean : listOtherInfo) {
                    // type "2" gives a multi-line input, and required "1" marks the input's label
                    // as required.
                    boolean isMultiline = bean.getType().equals("2");
                    boolean isRequired = bean.getRequired().equals("1");

                    EditText etTemp = JUtil.getEditText(MyChargeActivity.this.context, targetLayout, bean.getTitle() + "：", "", isRequired, false, isMultiline);
                    etTemp.setTag(bean.getId());
                    etTemp.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Copies every edit into the field's bean, which is what validation
                            // and submission read.
                            bean.setValue(s.toString());
                        }
                    });
                }
            }
        }

        /**
         * Gives the popup's lambdas access to the enclosing activity's members.
         */
        private MyChargeActivity outerActivity() {
            return MyChargeActivity.this;
        }
    }

    private boolean isIntroValid(BeforeGetCodeResult.ProjectBean project) {
        if (project == null) {
            return false;
        }
        String logo = project.getLogo();
        String introduction = project.getIntroduction();
        String explain = project.getExplain();

        // Returns true when at least one of logo, introduction or explanation is non-empty; a null
        // project counts as having no intro.
        if (ValidateUtil.isStringValid(logo) || ValidateUtil.isStringValid(introduction) || ValidateUtil.isStringValid(explain)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests a voucher code for the row, with the optional payment inputs. The code is read from
     * the data key of the response data; a non-empty code starts getPayConfigs, and otherwise the
     * user is told the request failed.
     */
    private void getVoucherCode(MyChargeListItem item, String amount, String phoneNumber, JSONArray otherInfo) {
        JSONObject data = new JSONObject();
        data.put("id", item.getId());
        data.put("amount", amount);
        data.put("phoneNumber", phoneNumber);
        data.put("otherInfo", otherInfo);

        Req.setData(data);
        observable = RetrofitManager.builder().getService().getVoucherCode(Req);
        cb = rsp -> {
            String value = (String) JSONUtils.getValue(rsp.getData(), "data");
            if (ValidateUtil.isStringValid(value)) {
                getPayConfigs(item, value);
            } else {
                UiUtils.showKnowPopup(context, "抱歉,无法支付:voucherCode获取失败.");
            }
        };
        startRequest(true);
    }

    private void getPayConfigs(MyChargeListItem item, String voucherCode) {
        JSONObject data = new JSONObject();
        data.put("voucherCode", voucherCode);

        Req.setData(data);
        observable = RetrofitManager.builder().getService().beforePay(Req);
        cb = rsp -> {
            // Lists the payment configurations available for this voucher; if there are none,
            // payment stops with a message.
            List<PayConfig> listPayConfig = JSONUtils.getList(rsp.getData(), "payConfigs", PayConfig.class);
            if (ValidateUtil.isListValid(listPayConfig)) {
                PayPopup popup = new PayPopup(context,1);
                popup.setContent(item.getName());
                // Shows the row's own amount when present, otherwise the inputAmount stored by
                // InputExtraPopup; for example, a typed 120.5 is shown when the row amount is
                // null.
                popup.setAmount((item.getAmount() == null ? item.getInputAmount() : item.getAmount()) + "");
                popup.setPayConfigs(listPayConfig);
                // The popup reports the chosen configuration id and pay type, which pay sends
                // along with the same voucher code.
                popup.setCallback((payConfigId, payType) -> {
                    pay(voucherCode, payConfigId, payType);
                });
                UiUtils.showCustomPopup(context, popup);
            } else {
                UiUtils.showKnowPopup(context, "抱歉,无法支付:beforePay接口查无payConfigs");
            }
        };
        startRequest(true);
    }

    private void pay(String voucherCode, int payConfigId, int payType) {
        JSONObject data = new JSONObject();
        data.put("payConfigId", payConfigId);
        data.put("voucherCode", voucherCode);

        Req.setData(data);
        observable = RetrofitManager.builder().getService().pay(Req);
        cb = rsp -> {
            // payType 1 reads an Order object from the response value and passes it to
            // PayUtil.payByWeChat. Any other type reads the value string and passes it to
            // PayUtil.payByZhiFuBao, whose success callback shows a message and reloads the list.
            if (payType == 1) {
                Order order = JSONUtils.toObject4Value(rsp, Order.class);
                PayUtil.payByWeChat(context, order);
            } else {
                String value = (String) JSONUtils.getValue(rsp.getData(), "value");
                PayUtil.payByZhiFuBao(context, value, () -> {
                    UiUtils.showSuccess(context, "支付成功");
                    refresh();
                });
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the two filter buttons are dispatched by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_year_term:
                selectYearTerm();
                break;
            case R.id.btn_pay_status:
                selectPayStatus();
                break;
        }
    }

    private void selectYearTerm() {
        if (!ValidateUtil.isListValid(listYearTerm)) {
            UiUtils.showInfo(context, "查无数据");
            return;
        }

        String[] array = DataHandleUtil.list2StringArray(listYearTerm);
        String temp = yearTermBean == null ? "" : yearTermBean.getYearTermText();
        // The selector preselects the option at the index getCheckedPosition returns for the
        // current year-term text, which is an empty string when nothing is chosen.
        int index = SelectorUtil.getCheckedPosition(temp, array);

        SelectorUtil.showSingleSelector(context, "请选择", array, null, index, true, (which, abc) -> {
            // The chosen index is used directly into listYearTerm, then the list reloads from page
            // 1.
            yearTermBean = listYearTerm.get(which);
            refresh();
        });
    }

    private void refresh() {
        // Resets paging and turns load-more back on, since an earlier empty page may have turned
        // it off, before requesting page 1 again.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    private void selectPayStatus() {
        if (!ValidateUtil.isListValid(listPayStatus)) {
            UiUtils.showInfo(context, "查无数据");
            return;
        }

        // Works the same way as selectYearTerm; option 0 here is the inserted 全部 entry.
        String[] array = DataHandleUtil.list2StringArray(listPayStatus);
        String temp = payStatusBean == null ? "" : payStatusBean.getText();
        int index = SelectorUtil.getCheckedPosition(temp, array);
        SelectorUtil.showSingleSelector(context, "请选择", array, null, index, true, (which, abc) -> {
            payStatusBean = listPayStatus.get(which);
            refresh();
        });
    }
}

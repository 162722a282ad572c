/*
 * Bottom sheet that shows a payment amount and description, then lets the user pick one of two
 * payment methods for a top-up. Callers set the callback, payment configs, amount and content
 * before the popup is shown, because onCreate reads them once while building the views. A tap on a
 * method row is acted on only when the business code is BUSINESS_MY_CHARGE. In that case the popup
 * looks up a matching config. If one is found, it closes the sheet and passes that config's id and
 * the tapped method code (1 or 2) to the callback; otherwise it shows a notice.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.PayConfig;
import com.zd.www.edu_app.callback.IdTypeCallback;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class PayPopup extends BottomPopupView {
    // 支付相关的业务
    public static final int BUSINESS_MY_CHARGE = 1;  // 我的-充值
    private Context context;
    /**
     * Invoked with the chosen config's id and the tapped method code, so it must be set before the
     * user can tap a method row.
     */
    IdTypeCallback callback;
    /**
     * Searched by isSupport; when the list is null or empty, every method tap ends in the "cannot
     * pay" notice.
     */
    List<PayConfig> payConfigs;
    public void setCallback(IdTypeCallback callback) {
        this.callback = callback;
    }
    public void setPayConfigs(List<PayConfig> payConfigs) {
        this.payConfigs = payConfigs;
    }
    String amount;
    public void setAmount(String amount) {
        this.amount = amount;
    }
    String content;
    public void setContent(String content) {
        this.content = content;
    }
    /**
     * Decides which handler a tap runs; any value other than BUSINESS_MY_CHARGE makes both method
     * rows do nothing.
     */
    int business; // 所执行的业务

    public PayPopup(Context context, int business) {
        super(context);
        this.context = context;
        this.business = business;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvAmount = findViewById(R.id.tv_amount);
        // Shows the amount with a yuan suffix, e.g. "50" becomes "50元"; hides the label when the
        // amount fails validation.
        if (ValidateUtil.isStringValid(amount))
            tvAmount.setText(String.format("%s元", amount));
        else
            tvAmount.setVisibility(GONE);

        TextView tvContent = findViewById(R.id.tv_content);
        if(ValidateUtil.isStringValid(content))
            tvContent.setText(content);
        else
            tvContent.setVisibility(GONE);

        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.ll_wechat).setOnClickListener(v -> {
            if (business == BUSINESS_MY_CHARGE)
                handleMyChargeBusiness(1);
        });
        findViewById(R.id.ll_zfb).setOnClickListener(v -> {
            if (business == BUSINESS_MY_CHARGE)
                handleMyChargeBusiness(2);
        });
    }
    /**
     * type is the row code: 1 from the WeChat row, 2 from the Alipay row. The sheet is dismissed
     * before the callback runs.
     */
    private void handleMyChargeBusiness(int type) {
        PayConfig config = isSupport(type);
        if (config != null) {
            dismiss();
            callback.fun(config.getId(), type);
        } else {
            UiUtils.showKnowPopup(context, "抱歉,无法支付：config=null");
        }
    }
    // 检测类型所支持的充值
    private PayConfig isSupport(int type) {
        if (!ValidateUtil.isListValid(payConfigs))
            return null;

        // Maps the row code to the config's type field (1 to 3, 2 to 4); any other code is
        // compared unchanged. With duplicate types, the first matching config in the list wins.
        if (type == 1)
            type = 3; // 微信支付
        else if (type == 2)
            type = 4; // 支付宝支付
        for (PayConfig config: payConfigs) {
            if (config.getType() == type)
                return config;
        }

        return null;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_pay;
    }
}

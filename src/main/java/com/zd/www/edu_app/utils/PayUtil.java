/*
 * Starts in-app payments through the WeChat and Alipay SDKs. payByWeChat copies the
 * server-supplied Order fields into a PayReq and hands it to the WeChat API. payByZhiFuBao runs
 * Alipay's blocking payV2 on a worker thread and posts the result map back through a Handler,
 * which then either calls the success callback or shows the error status. WX and ZFB pick the
 * branch in checkBeforePay, which reports through a CheckResult whether that channel can be used.
 */
package com.zd.www.edu_app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.Order;
import com.zd.www.edu_app.callback.SimpleCallback;

import java.util.Map;

public class PayUtil {
    public static final int WX = 1;
    public static final int ZFB = 2;

    private static IWXAPI getWxapi(Context context) {
        return WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
    }

    /**
     * Nothing is signed on the device: sign, nonceStr and timeStamp are taken as they are from the
     * Order.
     */
    public static void payByWeChat(Context context, Order order) {
        IWXAPI wxapi = getWxapi(context);
        PayReq req = new PayReq();
        req.appId = order.getAppId();
        req.partnerId = order.getPartnerId();
        req.prepayId = order.getPrepayId();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = order.getNonceStr();
        req.timeStamp = order.getTimeStamp();
        req.sign = order.getSign();
        wxapi.sendReq(req);
    }

    public static void payByZhiFuBao(Context context, String orderInfo, SimpleCallback paySuccessCallback) {
        // The no-argument Handler binds to the calling thread's Looper. This method must therefore
        // be called from a thread that has one, normally the main thread, where the callback and
        // popup then run.
        Handler handler =new Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                if(result==null)return;
                String resultStatus = result.get("resultStatus");
                if (resultStatus.equals("9000")) {//支付成功
                    if(paySuccessCallback!=null)paySuccessCallback.fun();
                } else {
                    // Any status other than "9000" is shown to the user with its code.
                    UiUtils.showKnowPopup(context, "抱歉,支付失败\n\n"+"错误码:"+resultStatus);
                }
            }
        };

        // payV2 blocks until the Alipay flow ends, so it runs off the calling thread. The context
        // must be an Activity for the cast to succeed.
        new Thread(() -> {
            PayTask alipay = new PayTask((Activity) context);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.obj = result;
            handler.sendMessage(msg);
        }).start();
    }

    /**
     * Returns a CheckResult that carries an OK flag and, on failure, a message for the user.
     */
    private static CheckResult checkBeforePay(Context context, int payType) {
        CheckResult checkResult = new CheckResult();
        switch (payType) {
            case WX:
                IWXAPI wxapi = getWxapi(context);

                // WeChat must be installed before its API can take the request.
                boolean isWXAppInstalled = wxapi.isWXAppInstalled();
                if (!isWXAppInstalled) {
                    checkResult.setOK(false);
                    checkResult.setMsg("抱歉，您还未安装微信，请先安装再支付。");
                    return checkResult;
                }

                // The API level reported by the installed WeChat is compared with a fixed minimum,
                // and a lower value fails with an upgrade message.
                int wxSdkVersion = wxapi.getWXAppSupportAPI();
                if (wxSdkVersion < 0x22000001) {
                    checkResult.setOK(false);
                    checkResult.setMsg("抱歉，当前微信版本不支持支付。请升级到最新版本微信再支付。");
                    return checkResult;
                }
            case ZFB:
                checkResult.setOK(false);
                return checkResult;
            // Any payType other than WX or ZFB passes, with no message.
            default: checkResult.setOK(true);
                return checkResult;
        }
    }
}

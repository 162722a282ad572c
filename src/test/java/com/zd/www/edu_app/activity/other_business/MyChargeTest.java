/*
 * Opens the charge list after a login and goes through its filters, its row options and both
 * payment flows. setUp seeds the term and status conditions and two charges: one unpaid, and one
 * paid with a certificate code. Tests open a row's option menu through operate() and read back
 * each posted body with lastPost. The payment tests seed a chain of endpoints that the screen
 * calls in order: beforeGetCode, getVoucherCode, beforePay, pay. The chain runs through to the pay
 * request, but neither payment option completes here, so both payment tests end with assertUnpaid.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity._common.OfficeContentActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 我的收费: the user's charges by term and status, their introduction, certificate and payment. */
@RunWith(RobolectricTestRunner.class)
public class MyChargeTest {
    private static final String LIST = "dcMyCharge/list";
    private AppTestSupport app;
    private MyChargeActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        MainActivity main = app.login("parent", "secret", new JSONObject().fluentPut("type", 5), 100, 736);
        // Seeded before opening. The selected term supplies schoolYear for the first list request,
        // and payStatusEnum fills the status picker that the filter test taps.
        app.server.seed("dcMyCharge/getConditions", JSONObject.parseObject("{"
                + "\"schoolYearTerm\":[{\"schoolYear\":2023,\"schoolTerm\":2,\"yearTermText\":\"2023学年第二学期\",\"selected\":true}],"
                + "\"payStatusEnum\":[{\"text\":\"未支付\",\"value\":0},{\"text\":\"已支付\",\"value\":1}]}"));
        // Row c1 is unpaid and has an introduction. Row c2 is paid and has is_show_certificate
        // with cert_code X1.
        app.server.seed(LIST, JSONObject.parseObject("{\"rows\":["
                + "{\"id\":\"c1\",\"name\":\"校服费\",\"pay_status\":0,\"pay_status_text\":\"未支付\",\"amount\":200,\"introduction\":\"校服\"},"
                + "{\"id\":\"c2\",\"name\":\"保险费\",\"pay_status\":1,\"pay_status_text\":\"已支付\",\"is_show_certificate\":true,\"cert_code\":\"X1\"}]}"));
        screen = app.openFunction(main, "我的收费");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Returns the body of the newest post to path, or null when nothing was posted there, so a
     * missing request fails at the caller's getter.
     */
    private JSONObject lastPost(String path) {
        List<SchoolServer.Post> posts = app.server.posts(path);
        return posts.isEmpty() ? null : (JSONObject) posts.get(posts.size() - 1).data();
    }

    /**
     * Tapping a row's name opens its option menu. idle lets the menu appear before tap picks the
     * option by its text.
     */
    private void operate(String charge, String option) {
        AppTestSupport.textView(screen.findViewById(R.id.ll_table_container), charge).performClick();
        app.idle();
        app.tap(option);
    }

    @Test
    public void chargesOfTheSelectedTermAreListedAndFiltered() {
        // Looked up only to check that the paid charge is listed.
        AppTestSupport.textView(screen.findViewById(R.id.ll_table_container), "保险费");
        assertEquals(2023, lastPost(LIST).getIntValue("schoolYear"));
        // No status has been chosen yet, so the first request carries no payStatus at all.
        assertNull(lastPost(LIST).get("payStatus"));
        screen.findViewById(R.id.btn_pay_status).performClick();
        app.idle();
        app.tap("已支付");
        // Picking 已支付 resends the list with that entry's value 1 from payStatusEnum.
        assertEquals(1, lastPost(LIST).getIntValue("payStatus"));
    }

    @Test
    public void introductionAndCertificateAreShown() {
        app.server.seed("dcMyCharge/getProject", JSONObject.parseObject("{\"value\":{\"introduction\":\"统一定制校服\"}}"));
        operate("校服费", "项目介绍");
        assertTrue(AppTestSupport.dialogTexts().contains("统一定制校服"));
        // Closes the introduction dialog before the second row is clicked.
        ShadowDialog.getLatestDialog().dismiss();

        operate("保险费", "查看证书");
        Intent cert = app.nextStarted(screen);
        assertEquals(OfficeContentActivity.class.getName(), cert.getComponent().getClassName());
        // The certificate page path ends with the row's cert_code as the code parameter.
        assertTrue(cert.getStringExtra("path").endsWith("searchCertificate?code=X1"));
    }

    /**
     * Seeds the four payment steps in the order the screen calls them. payConfigs lists config 5
     * with type 4 and config 6 with type 3. The tests expect the ll_wechat option to send 6 and
     * the ll_zfb option to send 5.
     */
    private void seedPayment(String beforeGetCode, String pay) {
        app.server.seed("dcMyCharge/beforeGetCode", JSONObject.parseObject(beforeGetCode));
        app.server.seed("dcMyCharge/getVoucherCode", new JSONObject().fluentPut("data", "V1"));
        app.server.seed("dcMyCharge/beforePay", JSONObject.parseObject("{\"payConfigs\":[{\"id\":5,\"type\":4},{\"id\":6,\"type\":3}]}"));
        app.server.seed("dcMyCharge/pay", JSONObject.parseObject(pay));
    }

    /**
     * Idles the app ten times before checking, so a success toast posted late would still be seen.
     */
    private void assertUnpaid() {
        for (int i = 0; i < 10; i++) {
            app.idle();
        }
        assertFalse(ShadowToast.showedToast("支付成功"));
    }

    @Test
    public void thePaymentFormChecksItsFieldsAndWeChatPayStaysUnpaid() {
        // needOpenInput with a fixed amount of 200 and one required other_info field makes the
        // form ask for a phone number and that field. other_info is itself a JSON string, hence
        // the double escaping.
        seedPayment("{\"needOpenInput\":true,\"project\":{\"is_fixed_amount\":true,\"amount\":200,"
                + "\"other_info\":\"[{\\\"id\\\":1,\\\"required\\\":\\\"1\\\",\\\"title\\\":\\\"学号\\\",\\\"type\\\":\\\"1\\\"}]\"}}",
                "{\"value\":{\"appId\":\"wx1\",\"partnerId\":\"p\",\"prepayId\":\"pp\",\"sign\":\"s\"}}");
        operate("校服费", "支付");
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each of the next three submits fails one check in turn: empty phone, malformed phone,
        // then the empty required field.
        AppTestSupport.textView(form, "确定").performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("【手机号码】不能为空"));
        AppTestSupport.field(form, "手机号码：").setText("123");
        AppTestSupport.textView(form, "确定").performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("手机号码【格式不正确】，请重新填写。"));
        AppTestSupport.field(form, "手机号码：").setText("13800000000");
        AppTestSupport.textView(form, "确定").performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("【学号】不能为空"));
        // No voucher is requested while any check still fails.
        assertTrue(app.server.posts("dcMyCharge/getVoucherCode").isEmpty());

        AppTestSupport.field(form, "学号：").setText("2023001");
        AppTestSupport.textView(form, "确定").performClick();
        app.idle();
        JSONObject voucher = lastPost("dcMyCharge/getVoucherCode");
        // The fixed amount goes out as the string "200.0", and the same figure followed by 元 is
        // shown before paying.
        assertEquals("200.0", voucher.getString("amount"));
        assertEquals("13800000000", voucher.getString("phoneNumber"));
        // otherInfo is an array whose entry for the required field carries the typed value.
        assertEquals("2023001", voucher.getJSONArray("otherInfo").getJSONObject(0).getString("value"));
        // beforePay is sent the voucher code V1 that getVoucherCode returned.
        assertEquals("V1", lastPost("dcMyCharge/beforePay").getString("voucherCode"));
        assertTrue(AppTestSupport.dialogTexts().contains("200.0元"));

        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        app.idle();
        // The ll_wechat option pays with config 6.
        assertEquals(6, lastPost("dcMyCharge/pay").getIntValue("payConfigId"));
        assertUnpaid();
    }

    @Test
    public void aRepaidChargeGoesToAlipayWhichDoesNotPay() {
        // repayConfirm makes the screen ask for a confirmation and post repay with the charge id
        // before paying. The pay reply for this path is a single order string.
        seedPayment("{\"repayConfirm\":true}", "{\"value\":\"app_id=1&biz_content=%7B%7D&sign=x\"}");
        operate("校服费", "支付");
        app.confirm();
        assertEquals("c1", lastPost("dcMyCharge/repay").getString("id"));
        // Recorded so the last line can show that a failed payment does not reload the list.
        int listed = app.server.posts(LIST).size();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_zfb).performClick();
        // Waits for the failure dialog instead of idling once, because the result is not shown
        // within one idle pass.
        app.await(() -> AppTestSupport.dialogTexts().contains("抱歉,支付失败"));
        assertEquals(5, lastPost("dcMyCharge/pay").getIntValue("payConfigId"));
        assertUnpaid();
        assertEquals(listed, app.server.posts(LIST).size());
    }
}

/*
 * A centred popup collects a non-blank audit opinion and passes it to the StringCallback, then
 * closes. The quick-reply button asks the server's findSel endpoint for saved replies, using the
 * logged-in user's id, area id and ukey. It lists their "content" texts in a single-choice
 * selector, and a pick overwrites the input field. Network work runs on a new thread, and results
 * are handled on the main thread, where the selector and messages are shown.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputAuditContentPopup extends CenterPopupView {
    Context context;
    StringCallback callback;

    /**
     * The context is kept for later info messages and the selector; the callback runs only on a
     * successful submit.
     */
    public InputAuditContentPopup(Context context, StringCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        EditText et = findViewById(R.id.et);
        // The same EditText is handed to the quick-reply flow so that a chosen reply lands in this
        // field.
        findViewById(R.id.btn_words).setOnClickListener(v->getQuickReply(et));

        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String content = et.getText().toString();
            // Blank input keeps the popup open and shows a hint instead of calling back.
            if(ValidateUtil.isStringValid(content)){
                // An exception thrown by the callback is printed rather than propagated, so the
                // popup is still dismissed below.
                try {
                    callback.fun(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }else{
                UiUtils.showInfo(context,"请先填写审核意见");
            }
        });
    }
    private void getQuickReply(EditText et) {
        // The request relies on ConstantsData.loginData being populated before the button is
        // tapped.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager
                .builder()
                .getService()
                .findSel(req)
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
                        UiUtils.showInfo(context,"请求失败："+e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        // Head code 0 means success; any other code shows the server's prompt
                        // text.
                        if (rsp.getRsphead().getCode() == 0) {
                            // The data is serialised back to a JSON string and re-parsed, so a
                            // JSONArray is obtained whatever type getData returns.
                            JSONArray ja = JSONArray.parseArray(JSON.toJSONString(rsp.getData()));
                            if (ValidateUtil.isJaValid(ja)) {
                                selectQuickReply(ja,et);
                            } else {
                                UiUtils.showInfo(context,"无可用的快捷回复");
                            }
                        } else {
                            UiUtils.showInfo(context,rsp.getRsphead().getPrompt());
                        }
                    }
                });
    }
    /**
     * Each array element must be a JSON object; its "content" string becomes one selector entry,
     * keeping the array's order.
     */
    public void selectQuickReply( JSONArray ja,EditText et) {
        List<String> list = new ArrayList<>();
        if (ValidateUtil.isJaValid(ja)) {
            for (int n = 0; n < ja.size(); n++) {
                String content = ja.getJSONObject(n).getString("content");
                list.add(content);
            }
        }
        String[] contents = DataHandleUtil.stringList2StringArray(list);
        // -1 means nothing is preselected; the chosen text replaces the field's text rather than
        // appending to it.
        SelectorUtil.showSingleSelector(context, "请选择快捷回复", contents, null, -1, false, (which, obj) -> {
                    et.setText(obj);
                });
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_input_audit_content;
    }
}

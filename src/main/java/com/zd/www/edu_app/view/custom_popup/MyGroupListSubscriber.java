/*
 * Receives the reply to the class-list request made by SelectClass4HomeworkInHomePagePopup and
 * rebuilds that popup's content area from it. It writes the parsed items back into the popup's
 * package-visible fields. On success each item becomes a tappable row that closes the popup and
 * passes the item to the popup's callback. A list that fails the validity check, or a non-zero
 * response code, shows a placeholder instead, and a request error closes the popup with a message.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MyGroup;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import rx.Subscriber;

class MyGroupListSubscriber extends Subscriber<DcRsp> {
    final SelectClass4HomeworkInHomePagePopup popup;

    MyGroupListSubscriber(SelectClass4HomeworkInHomePagePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
        popup.dismiss();
        UiUtils.showInfo(popup.context, "请求失败：" + e.getMessage());
    }

    @Override
    public void onNext(DcRsp dcRsp) {
        // Code 0 is the success case; any other code shows the placeholder and the server's prompt
        // text.
        if (dcRsp.getRsphead().getCode() == 0) {
            // Gson turns the data into a JSON string so that fastjson can parse it as a list of
            // MyGroup.
            String s = new Gson().toJson(dcRsp.getData());
            popup.list = JSON.parseArray(s, MyGroup.class);
            // The popup requests again on every type or grade change, so without clearing first,
            // rows from earlier replies would pile up.
            popup.llContent.removeAllViews();
            if (ValidateUtil.isListValid(popup.list)) {
                for (int i = 0; i < popup.list.size(); i++) {
                    MyGroup item = popup.list.get(i);
                    TextView tvName = new TextView(popup.context);
                    tvName.setText(item.getRelation_name());
                    // The lambda captures this iteration's item, so each row reports its own group
                    // to the callback.
                    tvName.setOnClickListener(v -> {
                        tvName.setTextColor(0xFF4DA8FF);
                        popup.dismiss();
                        popup.callback.fun(item);
                    });
                    tvName.setGravity(Gravity.CENTER_VERTICAL);
                    UiUtils.setWidthAndHeight(tvName, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(popup.context, 45));
                    popup.llContent.addView(tvName);
                }
            } else {
                UiUtils.setViewGroupEmpty(popup.context, popup.llContent, "查无班级");
            }
        } else {
            UiUtils.setViewGroupEmpty(popup.context, popup.llContent, "查无班级");
            UiUtils.showInfo(popup.context, dcRsp.getRsphead().getPrompt());
        }
    }

    @Override
    public void onCompleted() {
    }
}

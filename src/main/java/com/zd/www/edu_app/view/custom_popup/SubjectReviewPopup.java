/*
 * Bottom sheet that collects a review comment and reports an approve or reject decision through
 * the callback. onCreate wires both buttons to the same text field, and each closes the popup
 * before passing the decision on.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.SubjectReviewCallback;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

public class SubjectReviewPopup extends BottomPopupView {

    private Context context;

    /**
     * Invoked with true plus the text on approval, or false plus the text on rejection.
     */
    private SubjectReviewCallback callback;

    public SubjectReviewPopup(Context context, SubjectReviewCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_subject_review;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        final EditText et = findViewById(R.id.et);

        Button btnAgree = findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approval sends whatever text is present, including an empty string.
                String result = et.getText().toString();
                dismiss();
                callback.fun(true, result);
            }
        });

        Button btnDisagree = findViewById(R.id.btn_disagree);
        btnDisagree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = et.getText().toString();
                // When ValidateUtil rejects the text, the popup stays open, a notice that the
                // review comment cannot be empty is shown, and the callback is not called.
                if (!ValidateUtil.isStringValid(result)) {
                    UiUtils.showInfo(context, "审核意见不能为空");
                } else {
                    dismiss();
                    callback.fun(false, result);
                }
            }
        });


    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of window height, so a 2000px window gives a 1400px limit.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }
}

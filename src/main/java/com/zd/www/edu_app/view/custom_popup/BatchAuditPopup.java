/*
 * Bottom popup for approving or rejecting several items at once. onCreate adds one checkbox per
 * list entry, holding the entry's name as its text and its id as its tag. Agree and disagree both
 * dismiss the popup and pass the checked names and ids, as comma-joined strings in the same order,
 * to their own callback.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.callback.SelectPeopleCallback;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.List;

/**
 * 批量审核弹窗
 */
public class BatchAuditPopup extends BottomPopupView {
    List<BaseInfoStruct> list;
    SelectPeopleCallback agreeCallback;
    SelectPeopleCallback disagreeCallback;
    private Context context;
    private LinearLayout llContent;

    public BatchAuditPopup(Context context, List<BaseInfoStruct> list, SelectPeopleCallback agreeCallback,
                           SelectPeopleCallback disagreeCallback) {
        super(context);
        this.context = context;
        this.list = list;
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        llContent = findViewById(R.id.ll_content);
        for (int i = 0; i < list.size(); i++) {
            BaseInfoStruct bean = list.get(i);
            CheckBox cbItem = new CheckBox(context);
            cbItem.setText(bean.getName());
            // The tag carries the id so getIds can read it back from the same checkbox whose text
            // getNames reads.
            cbItem.setTag(bean.getId());
            // -1 is the value of MATCH_PARENT, so each row spans the width at a fixed 50dp height.
            UiUtils.setWidthAndHeight(cbItem, -1, DensityUtil.dip2px(context, 50));
            llContent.addView(cbItem);
        }
        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.btn_agree).setOnClickListener(view -> {
            dismiss();
            // Names are read before ids, and both come from the same checked boxes, so the nth
            // name matches the nth id.
            agreeCallback.fun(getNames(), getIds());
        });
        findViewById(R.id.btn_disagree).setOnClickListener(view -> {
            dismiss();
            disagreeCallback.fun(getNames(), getIds());
        });
    }

    /**
     * Walks the container's children in order and joins the tags of checked boxes. For example,
     * checked tags 3 and 7 build "3,7," and the trailing comma is then removed to give "3,7".
     */
    private String getIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            // The cast assumes ll_content holds nothing but the checkboxes added in onCreate.
            CheckBox cb = (CheckBox) llContent.getChildAt(i);
            if (cb.isChecked()) {
                // Concatenating with "" turns the tag into text, so a null tag would appear as
                // "null".
                stringBuilder.append(cb.getTag() + "").append(",");
            }
        }
        String result = stringBuilder.toString();
        // 去掉末尾的逗号，未勾选任何项时返回空串
        return result.isEmpty() ? result : result.substring(0, result.length() - 1);
    }

    /**
     * Same walk as getIds, but over the checkbox text. A name that already contains a comma would
     * later read as two names, which breaks the pairing with ids.
     */
    private String getNames() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            CheckBox cb = (CheckBox) llContent.getChildAt(i);
            if (cb.isChecked()) {
                stringBuilder.append(cb.getText().toString()).append(",");
            }
        }
        String result = stringBuilder.toString();
        // 去掉末尾的逗号，未勾选任何项时返回空串
        return result.isEmpty() ? result : result.substring(0, result.length() - 1);
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_batch_audit;
    }
}

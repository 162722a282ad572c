/*
 * Shows the options of one questionnaire question as a list of images. Each option has a radio
 * button in single-choice mode or a check box in multiple-choice mode, and its image is loaded
 * from the upload download path. When a jump rule applies to an option, checking or unchecking it
 * reports three things through the callback set by setCallback: the question id, the rule's target
 * question and the new checked state. In read-only mode the buttons are disabled and not
 * registered for child clicks, while image taps are always registered.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.QuestionnaireContent;
import com.zd.www.edu_app.bean.QuestionnaireLogic;
import com.zd.www.edu_app.callback.QuestionnaireImgCheckedChangedCallback;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ImageQuestionnaireAdapter extends BaseQuickAdapter<QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    private boolean singleChoice;
    private boolean editable;// 是否可编辑，否则只读
    /**
     * The question whose option list is the adapter data and whose logic drives getJumpLogic.
     */
    private QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean question;
    /**
     * Must be set before any option with a jump rule changes state, because the listeners call it
     * without a null check.
     */
    private QuestionnaireImgCheckedChangedCallback callback;

    public void setCallback(QuestionnaireImgCheckedChangedCallback callback) {
        this.callback = callback;
    }

    public ImageQuestionnaireAdapter(Context context, int layoutResId, boolean singleChoice, boolean editable, QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean question) {
        // The question's option list becomes the adapter data, so question must be non-null here.
        super(layoutResId, question.getOption());
        this.context = context;
        this.singleChoice = singleChoice;
        this.editable = editable;
        this.question = question;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireContent.QuestionnaireBean.ContentsBeanX.ContentsBean.OptionBean item) {
        viewHolder = helper;
        // Adapter positions start at 0 while jump-rule options count from 1, hence the +1.
        QuestionnaireLogic.LogicBean jumpLogic = getJumpLogic(helper.getAdapterPosition() + 1);
        if (editable) {
            helper.addOnClickListener(R.id.rb).addOnClickListener(R.id.cb);
        }
        // rb
        RadioButton rb = helper.getView(R.id.rb);
        rb.setEnabled(editable);
        // Listeners are reattached or cleared on every bind because views are recycled. Clearing
        // them stops a row without a jump rule from reporting through a listener left there by an
        // earlier row.
        if (jumpLogic != null) {
            rb.setOnCheckedChangeListener((buttonView, isChecked) -> callback.fun(question.getId(), jumpLogic.getQuestion(), rb.isChecked()));
        } else {
            rb.setOnCheckedChangeListener(null);
        }
        // cb
        CheckBox cb = helper.getView(R.id.cb);
        cb.setEnabled(editable);
        if (jumpLogic != null) {
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> callback.fun(question.getId(), jumpLogic.getQuestion(), cb.isChecked()));
        } else {
            cb.setOnCheckedChangeListener(null);
        }
        // The checked-change listeners above are attached before setChecked runs. So restoring an
        // option's checked state here can itself call the callback when it differs from what the
        // recycled view last showed.
        helper.addOnClickListener(R.id.iv)
                .setVisible(R.id.rb, singleChoice)
                .setText(R.id.rb, item.getValue())
                .setChecked(R.id.rb, item.isChecked())
                .setVisible(R.id.cb, !singleChoice)
                .setText(R.id.cb, item.getValue())
                .setChecked(R.id.cb, item.isChecked());

        // load imgs
        ImageView ivImg = helper.getView(R.id.iv);
        // An image value X loads BASE_URL + "common/upload/download/X". A failed load shows the
        // no-image placeholder, and corners are rounded with a 15-pixel radius.
        String picUrl = ConstantsData.BASE_URL + "common/upload/download/" + item.getImg();
        Glide.with(context)
                .load(picUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.mipmap.ic_placeholder_no_image)
                .into(ivImg);
    }

    /**
     * Chooses the jump rule that applies to a 1-based option number. A rule whose options text
     * equals "-2" takes precedence over any per-option rule. Without one, a rule matches when its
     * options text contains the number; for example, "1,3" matches positions 1 and 3. Neither loop
     * breaks, so the last match in a pass wins. A missing question, missing logic or empty rule
     * list gives null.
     */
    private QuestionnaireLogic.LogicBean getJumpLogic(int position) {
        if (question == null) {
            return null;
        }
        QuestionnaireLogic logic = question.getLogic();
        if (logic == null) {
            return null;
        }

        List<QuestionnaireLogic.LogicBean> jumpLogic = logic.getJumpLogic();
        if (!ValidateUtil.isListValid(jumpLogic)) {
            return null;
        }

        QuestionnaireLogic.LogicBean result = null;
        for (QuestionnaireLogic.LogicBean bean : jumpLogic) {
            String options = bean.getOptions();
            if (ValidateUtil.isStringValid(options) && options.equals("-2")) {
                result = bean;
            }
        }
        // 对比
        if (result == null) {
            for (QuestionnaireLogic.LogicBean bean : jumpLogic) {
                String options = bean.getOptions();
                if (ValidateUtil.isStringValid(options) && options.contains(position + "")) {
                    result = bean;
                }
            }
        }
        return result;
    }
}

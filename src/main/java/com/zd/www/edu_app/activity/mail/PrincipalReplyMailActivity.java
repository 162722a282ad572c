/*
 * Shows one mailbox letter so the user can reply to it, delete it or hand it to another person.
 * onCreate binds the views first, then reads the letter id from the Intent extra "mail_id" and
 * loads the letter. The load callback fills the views and keeps the content in mailContent, which
 * the hand-off calls read later. Every request sets the inherited Req data, observable and cb
 * fields and then calls startRequest, so each call replaces the previous request's setup.
 * Submitting, deleting and handing off each end by returning RESULT_OK to the caller and closing
 * the screen.
 */
package com.zd.www.edu_app.activity.mail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.PrincipalMailContent;
import com.zd.www.edu_app.bean.TextValueBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class PrincipalReplyMailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llInfo;
    private TextView tvName, tvIdentity, tvReplyWay, tvIpAddress, tvEmailAddress, tvContact, tvHomeAddress, tvContactAddress;
    private TextView tvPostalCode, tvContent;
    private Switch swShowContent;
    private Button btnAssign;
    private TextView tvReplyContentTitle;
    private EditText etReplyContent;
    /**
     * Letter id from the launching Intent; the load, delete and reply requests send it as "id".
     */
    private String mailId;
    /**
     * Set by the load callback and null until it returns, or when the response has no value.
     * selectAssignor and entrust read it directly, so they rely on a finished load.
     */
    private PrincipalMailContent.ValueBean mailContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_principal_reply_mail);
        setTitle("回复信件");
        // initView must run before initData, because the load callback writes into the views that
        // initView binds.
        initView();
        initData();
    }

    private void initData() {
        mailId = getIntent().getStringExtra("mail_id");
        getMailContent();
    }

    private void getMailContent() {
        JSONObject jo = new JSONObject();
        jo.put("id", mailId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().editReply(Req);
        cb = dcRsp -> {
            // The untyped response data is written back to JSON text and parsed again so it
            // becomes a PrincipalMailContent.
            String json = JSON.toJSONString(dcRsp.getData());
            PrincipalMailContent result = JSON.parseObject(json, PrincipalMailContent.class);
            this.mailContent = result.getValue();
            // When the response has no value, every view keeps its layout contents and the
            // hand-off button keeps its layout visibility.
            if (mailContent == null) {
                return;
            }
            tvName.setText(mailContent.getSender_name());
            tvIdentity.setText(mailContent.getSender_identity_type_text());
            tvReplyWay.setText(mailContent.getReply_type_text());
            tvIpAddress.setText(mailContent.getSender_ip());
            tvEmailAddress.setText(mailContent.getSender_email());
            tvContact.setText(mailContent.getSender_tel());
            tvHomeAddress.setText(mailContent.getSender_home_address());
            tvContactAddress.setText(mailContent.getSender_contact_address());
            tvPostalCode.setText(mailContent.getSender_postal_code());
            RichTextUtil.loadRichText(context, mailContent.getContent(), tvContent);
            swShowContent.setChecked(mailContent.isShow_content());

            // Each extra field adds one inflated row to llInfo; an empty or invalid list adds
            // none.
            List<PrincipalMailContent.ValueBean.AdditionalInformation> additions = mailContent.getAdditional_information();
            if (ValidateUtil.isListValid(additions)) {
                for (PrincipalMailContent.ValueBean.AdditionalInformation data : additions) {
                    View view = getLayoutInflater().inflate(R.layout.item_mail_additional_information, null);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(data.getTitle());
                    LinearLayout llMulti = (LinearLayout) view.findViewById(R.id.ll_multi);
                    TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
                    // Type 4 shows each option as a check box inside ll_multi; any other type
                    // shows the raw value as text. With a value of "1^3" and options 1, 2 and 3,
                    // the boxes for 1 and 3 are checked.
                    if (data.getType() == 4) {//多选
                        llMulti.setVisibility(View.VISIBLE);
                        tvValue.setVisibility(View.GONE);
                        List<TextValueBean> options = data.getOptions();
                        if (ValidateUtil.isListValid(options)) {
                            for (TextValueBean option : options) {
                                // This cb is a local CheckBox that hides the inherited callback
                                // field inside the loop; the field is not changed here.
                                CheckBox cb = new CheckBox(context);
                                cb.setText(option.getText());
                                // Checked when the option value, turned into a string (a null
                                // becomes "null"), is one of the "^"-separated values of the field.
                                cb.setChecked(DataHandleUtil.string2StringList(data.getValue(), "\\^").contains(option.getValue() + ""));
                                // Disabled and not clickable, so the boxes only display the
                                // sender's choices.
                                cb.setEnabled(false);
                                cb.setClickable(false);
                                llMulti.addView(cb);
                            }
                        }
                    } else {
                        llMulti.setVisibility(View.GONE);
                        tvValue.setVisibility(View.VISIBLE);
                        tvValue.setText(data.getValue());
                    }
                    llInfo.addView(view);
                }
            }

            // The heading changes only when a reply author name is present; otherwise the layout's
            // heading stays.
            String editReplyName = mailContent.getEdit_reply_name();
            if (ValidateUtil.isStringValid(editReplyName)) {
                tvReplyContentTitle.setText(String.format("【%s】的回复内容：", editReplyName));
            }
            // Puts any earlier reply into the editor, so a submit without changes sends that text
            // again.
            String replyContent = mailContent.getReply_content();
            if (ValidateUtil.isStringValid(replyContent)) {
                RichTextUtil.loadRichText(context, replyContent, etReplyContent);
            }
            boolean canEntrust = mailContent.isCan_entrust();
            // This is the only place the hand-off button is made visible, and only when the letter
            // allows handing off.
            if (canEntrust) {
                btnAssign.setVisibility(View.VISIBLE);
            }
        };
        startRequest(true);
    }

    private void initView() {
        llInfo = (LinearLayout) findViewById(R.id.ll_info);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIdentity = (TextView) findViewById(R.id.tv_identity);
        tvReplyWay = (TextView) findViewById(R.id.tv_reply_way);
        tvIpAddress = (TextView) findViewById(R.id.tv_ip_address);
        tvEmailAddress = (TextView) findViewById(R.id.tv_email_address);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvHomeAddress = (TextView) findViewById(R.id.tv_home_address);
        tvContactAddress = (TextView) findViewById(R.id.tv_contact_address);
        tvPostalCode = (TextView) findViewById(R.id.tv_postal_code);
        tvContent = (TextView) findViewById(R.id.tv_content);
        swShowContent = (Switch) findViewById(R.id.sw_show);
        btnAssign = (Button) findViewById(R.id.btn_assign);
        tvReplyContentTitle = (TextView) findViewById(R.id.tv_reply_content_title);
        etReplyContent = (EditText) findViewById(R.id.et_reply_content);

        btnAssign.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_assign:
                selectAssignor();
                break;
            case R.id.btn_delete:
                UiUtils.showConfirmPopup(context, "确定删除该信件？", () -> deleteMail());
                break;
            case R.id.btn_submit:
                // An empty editor stops before the confirm popup, so replyMail is never reached
                // with empty content.
                if (TextUtils.isEmpty(etReplyContent.getText())) {
                    UiUtils.showInfo(context, "回复内容不能为空");
                    return;
                }
                UiUtils.showConfirmPopup(context, "确定提交该回复？", () -> replyMail());
                break;
        }
    }

    private void deleteMail() {
        JSONObject jo = new JSONObject();
        jo.put("id", mailId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteReply(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "删除成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    private void selectAssignor() {
        JSONObject jo = new JSONObject();
        // Looks up candidates by the mailbox the letter belongs to.
        jo.put("mailboxId", mailContent.getBelong_mailbox());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().entrustSel(Req);
        cb = dcRsp -> {
            List<IdNameBean> list = JSONUtils.toList4Values(dcRsp, IdNameBean.class);
            if (ValidateUtil.isListValid(list)) {
                String[] arr = DataHandleUtil.list2StringArray(list);
                // The chosen position indexes back into the same list, so arr must keep the list's
                // order. Nothing is preselected (-1).
                SelectorUtil.showSingleSelector(context, "请选择委托人", arr, null, -1, true,  (position, text) -> entrust(list.get(position).getId()));
            } else {
                UiUtils.showKnowPopup(context, "查无委托人");
            }
        };
        startRequest(true);
    }

    private void entrust(Integer entrustId) {
        JSONObject jo = new JSONObject();
        jo.put("entrustId", entrustId);
        // Sends the id from the loaded content, not mailId from the Intent.
        jo.put("id", mailContent.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().entrust(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "回复成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    private void replyMail() {
        JSONObject jo = new JSONObject();
        jo.put("id", mailId);
        // toString drops the editor's spans, so any formatting from the loaded rich text is sent
        // as plain text.
        jo.put("content", etReplyContent.getText().toString());
        // The switch starts from the letter's show_content flag, and the request sends the state
        // the user left it in.
        jo.put("showContent", swShowContent.isChecked());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().replyMail(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "回复成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }
}

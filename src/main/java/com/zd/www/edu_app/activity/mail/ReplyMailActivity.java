/*
 * Opens one received letter for reply, using the "mail_id" intent extra. It loads the letter
 * through editReply and fills in the sender details, the rich-text body, one view per
 * additional-information entry and any saved reply. From there the user can submit a reply along
 * with the show-content switch, delete the letter, or entrust it to someone from a server-supplied
 * list when the letter allows it. Each of these actions sets RESULT_OK and finishes after the
 * server replies. The loaded mailContent is shared state: selectAssignor and entrust read it, so
 * they only work once the load has finished.
 */
package com.zd.www.edu_app.activity.mail;

import android.app.Activity;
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
import com.zd.www.edu_app.bean.MailContentResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * 回复信件
 */
public class ReplyMailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Comes from the intent and is sent as the id for editReply, deleteReply and replyMail.
     * entrust uses mailContent.getId() instead.
     */
    private String mailId;
    /**
     * Null until getMailContent succeeds. selectAssignor and entrust read it without a null check.
     */
    private MailContentResult.ValueBean mailContent;
    private TextView tvContent;

    // 基本信息
    private TextView tvName;
    private TextView tvIdentity;
    private TextView tvReplyWay;
    private TextView tvIpAddress;
    private TextView tvEmailAddress;
    private TextView tvContact;
    private TextView tvHomeAddress;
    private TextView tvContactAddress;
    private TextView tvPostalCode;
    private LinearLayout llInfo;

    /**
     * Starts from the loaded isShow_content value, and its checked state is sent as showContent
     * when replying.
     */
    private Switch swShowContent;

    // 回复内容
    private TextView tvReplyContentTitle;
    private EditText etReplyContent;
    /**
     * Made visible only when the loaded letter has can_entrust set; this class never hides it.
     */
    private Button btnAssign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_reply_mail);
        setTitle("回复信件");

        initView();
        initData();
    }

    private void initData() {
        mailId = getIntent().getStringExtra("mail_id");
        getMailContent();
    }

    /**
     * 获取邮件内容
     */
    private void getMailContent() {
        JSONObject data = new JSONObject();
        data.put("id", mailId);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().editReply(Req);
        cb = rsp -> {
            // The response data is written back to JSON text and parsed again as MailContentResult
            // so that getValue can be read as a typed bean.
            mailContent = JSON.parseObject(JSON.toJSONString(rsp.getData()), MailContentResult.class).getValue();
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

            // 添加额外信息
            List<MailContentResult.ValueBean.AdditionalInformation> addInfoList = mailContent.getAdditional_information();
            if (ValidateUtil.isListValid(addInfoList)) {
                for (MailContentResult.ValueBean.AdditionalInformation item : addInfoList) {
                    // Inflated with no parent, then added to llInfo below, so each entry is added
                    // after the views already in llInfo.
                    View view = getLayoutInflater().inflate(R.layout.item_mail_additional_information, null);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setText(item.getTitle());

                    LinearLayout llMulti = view.findViewById(R.id.ll_multi);
                    TextView tvValue = view.findViewById(R.id.tv_value);
                    // type 4: 多选项
                    if (item.getType() == 4) {
                        llMulti.setVisibility(View.VISIBLE);
                        tvValue.setVisibility(View.GONE);

                        List<TextValue1> options = item.getOptions();
                        if (ValidateUtil.isListValid(options)) {
                            for (TextValue1 option : options) {
                                CheckBox cb = new CheckBox(context);
                                cb.setText(option.getText());
                                // The value holds the selected option values joined by a caret,
                                // with the separator passed escaped as "\\^". For example, "1^3"
                                // ticks the options whose value is 1 or 3; the option value is
                                // turned into a string with "" + so it compares as text.
                                cb.setChecked(DataHandleUtil.string2StringList(item.getValue(), "\\^").contains("" + option.getValue()));
                                // Disabled and not clickable, so the boxes only show the choices.
                                cb.setEnabled(false);
                                cb.setClickable(false);
                                llMulti.addView(cb);
                            }
                        }

                    } else {
                        llMulti.setVisibility(View.GONE);
                        tvValue.setVisibility(View.VISIBLE);

                        tvValue.setText(item.getValue());
                    }

                    llInfo.addView(view);
                }
            }

            String replyName = mailContent.getEdit_reply_name();
            if (ValidateUtil.isStringValid(replyName)) {
                // The heading text from the layout stays unless a reply name is present.
                tvReplyContentTitle.setText(String.format("【%s】的回复内容：", replyName));
            }

            String replyContent = mailContent.getReply_content();
            if (ValidateUtil.isStringValid(replyContent)) {
                // A reply that was already saved is loaded into the editor so it can be changed
                // and sent again.
                RichTextUtil.loadRichText(context, replyContent, etReplyContent);
            }

            if (mailContent.isCan_entrust()) {
                btnAssign.setVisibility(View.VISIBLE);
            }
        };
        startRequest(true);
    }


    private void initView() {
        llInfo = findViewById(R.id.ll_info);
        tvName = findViewById(R.id.tv_name);
        tvIdentity = findViewById(R.id.tv_identity);
        tvReplyWay = findViewById(R.id.tv_reply_way);
        tvIpAddress = findViewById(R.id.tv_ip_address);
        tvEmailAddress = findViewById(R.id.tv_email_address);
        tvContact = findViewById(R.id.tv_contact);
        tvHomeAddress = findViewById(R.id.tv_home_address);
        tvContactAddress = findViewById(R.id.tv_contact_address);
        tvPostalCode = findViewById(R.id.tv_postal_code);
        tvContent = findViewById(R.id.tv_content);
        swShowContent = findViewById(R.id.sw_show);
        btnAssign = findViewById(R.id.btn_assign);

        tvReplyContentTitle = findViewById(R.id.tv_reply_content_title);
        etReplyContent = findViewById(R.id.et_reply_content);

        btnAssign.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_assign:
                selectAssignor();
                break;
            case R.id.btn_delete:
                UiUtils.showConfirmPopup(context, "确定删除该信件？", this::deleteMail);
                break;
            case R.id.btn_submit:
                // Only a fully empty editor is refused here; text made only of spaces still goes
                // on to the confirm popup.
                if (TextUtils.isEmpty(etReplyContent.getText())) {
                    UiUtils.showInfo(context, "回复内容不能为空");
                    return;
                }

                UiUtils.showConfirmPopup(context, "确定提交该回复？", this::replyMail);
                break;
        }
    }

    private void deleteMail() {
        JSONObject data = new JSONObject();
        data.put("id", mailId);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().deleteReply(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * 选择委托人
     */
    private void selectAssignor() {
        JSONObject data = new JSONObject();
        // The letter's mailbox decides which people the server offers as delegates.
        data.put("mailboxId", mailContent.getBelong_mailbox());
        Req.setData(data);

        observable = RetrofitManager.builder().getService().entrustSel(Req);
        cb = rsp -> {
            List<IdNameBean> list = JSONUtils.toList4Values(rsp, IdNameBean.class);
            if (ValidateUtil.isListValid(list)) {
                // The names stay in list order, so the chosen index maps straight back to list for
                // the id.
                String[] items = DataHandleUtil.list2StringArray(list);
                SelectorUtil.showSingleSelector(context, "请选择委托人", items, null, -1, true
                        , (index, value) -> entrust(list.get(index).getId()));
            } else {
                UiUtils.showKnowPopup(context, "查无委托人");
            }
        };
        startRequest(true);
    }

    private void entrust(Integer id) {
        JSONObject data = new JSONObject();
        // Sends the chosen person's id as entrustId with the loaded letter's own id.
        data.put("entrustId", id);
        data.put("id", mailContent.getId());
        Req.setData(data);

        observable = RetrofitManager.builder().getService().entrust(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "回复成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * 回复信件
     */
    private void replyMail() {
        JSONObject data = new JSONObject();
        data.put("id", mailId);
        // The reply is sent as the editor's plain text from toString, whatever rich text was
        // loaded into it.
        data.put("content", etReplyContent.getText().toString());
        data.put("showContent", swShowContent.isChecked());
        Req.setData(data);

        observable = RetrofitManager.builder().getService().replyMail(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "回复成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }
}

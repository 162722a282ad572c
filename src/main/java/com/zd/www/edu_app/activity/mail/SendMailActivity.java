/*
 * Screen for writing a letter to a school mailbox, or for showing a received letter read-only when
 * a MailContent arrives in the "content" extra. In compose mode it fetches mailbox, reply-type and
 * identity options, then fetches the extra fields defined for the chosen mailbox and builds a row
 * for each in llAdditional. Selected values are kept in view tags, and each extra row carries its
 * MailAdditional under R.id.tag_data. Pressing the right-hand text validates every field and asks
 * for confirmation. It then calls the pre-send check, sends the letter and finishes with
 * RESULT_OK.
 */
package com.zd.www.edu_app.activity.mail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.MailAdditional;
import com.zd.www.edu_app.bean.MailContent;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * The inherited Req, observable, cb and startRequest are reused by every request here, so each
 * request method assigns observable and cb right before calling startRequest(true).
 */
public class SendMailActivity extends BaseActivity {

    /**
     * Null in compose mode; in detail mode it supplies every displayed value.
     */
    private MailContent mailContent;
    /**
     * Holds the extra field definitions, taken from the letter in detail mode or from the server
     * for the chosen mailbox in compose mode.
     */
    private List<MailAdditional> additionals;
    /**
     * Mailbox and reply-type options, filled only by getOptionData, so the pickers report no data
     * until that request returns.
     */
    private List<IdNameBean> mailBoxes;
    private List<TextValue1> replyTypes;
    private LinearLayout llFixed, llAdditional;
    private TextView tvMailBox, tvReplyType, tvIdentity;
    private EditText etSenderName, etViewPassword, etEmailAddress, etPhoneNumber, etHomeAddress,
            etContactAddress, etPostalCode, etTitle, etContent;
    /**
     * Parent rows of the password and email inputs, kept so reply-type changes can show, hide or
     * mark them as required.
     */
    private LinearLayout llViewPassword, llEmailAddress;
    /**
     * Sender identity from the server; only its text and value are shown and sent, and it cannot
     * be edited.
     */
    private TextValue1 identity;

    /**
     * True only when no letter was passed in; it decides editability, labels and whether options
     * are fetched.
     */
    private boolean canEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_send_mail);

        // A missing extra yields null, which is what switches the screen into compose mode.
        mailContent = getIntent().getParcelableExtra("content");

        canEdit = mailContent == null;

        setTitle(canEdit ? "写信" : "信件详情");
        if (canEdit) {
            // The send action is only offered when composing; onClick reacts to it through
            // R.id.tv_right.
            setRightText("发送");
        }

        // Views must exist before initData, because the option callback writes into tvMailBox,
        // tvReplyType and tvIdentity.
        initView();
        initData();
    }

    private void initView() {
        llFixed = findViewById(R.id.ll_fixed);
        llAdditional = findViewById(R.id.ll_additional);

        // Fixed rows are built first, so they sit above the extra fields in the layout.
        initFixedViews();

        // In detail mode the extra fields come with the letter; in compose mode they are built
        // later from getAdditionalByMailBox.
        if (mailContent != null) {
            additionals = mailContent.getAdditional_information();

            if (ValidateUtil.isListValid(additionals)) {
                initAdditionalViews();
            }
        }
    }

    /**
     * Appends one row per definition to llAdditional and stores the definition on the row's parent
     * view, which getAdditionalInformation reads back when sending. Unknown types create no row.
     */
    private void initAdditionalViews() {
        for (MailAdditional item : additionals) {
            int type = item.getType();

            switch (type) {
                case 1:
                    //文本输入
                    ViewGroup itemView1 = (ViewGroup) JUtil.getEditText(context, llAdditional, item.getTitle(), item.getValue(), item.isMust(), false, false, canEdit).getParent();
                    itemView1.setTag(R.id.tag_data, item);
                    break;
                case 2:
                    //文本输入
                    ViewGroup itemView2 = (ViewGroup) JUtil.getEditText(context, llAdditional, item.getTitle(), item.getValue(), item.isMust(), true, false, canEdit).getParent();
                    itemView2.setTag(R.id.tag_data, item);
                    break;
                // Single choice: the tag receives the picked TextValue1 option, and a null tag
                // later counts as nothing selected.
                case 3:
                    //单选
                    ViewGroup itemView3 = (ViewGroup) JUtil.getTextView(context, llAdditional, item.getTitle(), item.getValue(), item.isMust(), canEdit,
                            view -> {
                                if (canEdit) {
                                    List<TextValue1> options = item.getOptions();
                                    if (ValidateUtil.isListValid(options)) {
                                        String[] items = DataHandleUtil.list2StringArray(options);
                                        // Finds where the displayed text sits among the option
                                        // texts so the picker opens with it preselected.
                                        int checkedPosition = SelectorUtil.getCheckedPosition(view.getText().toString(), items);

                                        SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true,
                                                (position, text) -> {
                                                    view.setText(text);
                                                    view.setTag(options.get(position));
                                                });
                                    } else {
                                        UiUtils.showInfo(context, "查无数据");
                                    }
                                }
                            }).getParent();
                    itemView3.setTag(R.id.tag_data, item);
                    break;
                // Multi choice: the stored value lists option values separated by "^", and it is
                // turned into the option texts joined by commas for display.
                case 4:
                    //多选
                    String tvValue = "";
                    String itemValue = item.getValue();
                    List<TextValue1> options = item.getOptions();
                    if (itemValue != null && ValidateUtil.isListValid(options)) {
                        List<String> selectedValues = DataHandleUtil.string2StringList(itemValue, "\\^");

                        StringBuilder sb = new StringBuilder();
                        for (TextValue1 option : options) {
                            // Example: value "1^3" with options 1→A, 2→B, 3→C gives "A,C,", and
                            // the trailing comma is cut off below.
                            if (selectedValues.contains(option.getValue() + "")) {
                                sb.append(option.getText()).append(",");
                            }
                        }
                        tvValue = sb.toString();
                        if (tvValue.length() > 0) {
                            tvValue = tvValue.substring(0, tvValue.length() - 1);
                        }
                    }

                    ViewGroup itemView4 = (ViewGroup) JUtil.getTextView(context, llAdditional, item.getTitle(), tvValue, item.isMust(), canEdit,
                            view -> {
                                if (canEdit) {
                                    if (ValidateUtil.isListValid(options)) {
                                        // The picker receives the shown text, and its result value
                                        // becomes the tag, later read by
                                        // getAdditionalItemHiddenValue.
                                        SelectorUtil.showMultiSelector(context, "请选择",
                                                options, view.getText().toString(),
                                                (value, text) -> {
                                                    view.setText(text);
                                                    view.setTag(value);
                                                });
                                    } else {
                                        UiUtils.showInfo(context, "查无数据");
                                    }
                                }
                            }).getParent();
                    itemView4.setTag(R.id.tag_data, item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Detail mode needs no server data, since everything shown comes from mailContent.
     */
    private void initData() {
        if (canEdit) {
            getOptionData();
        }
    }

    /**
     * Fills the option lists and preselects defaults, then chains the extra-field request for the
     * default mailbox.
     */
    private void getOptionData() {
        observable = RetrofitManager.builder().getService().getSendParam(Req);
        cb = rsp -> {
            mailBoxes = JSONUtils.getList(rsp.getData(), "mailboxes", IdNameBean.class);
            if (ValidateUtil.isListValid(mailBoxes)) {
                IdNameBean dto = null;
                // The server-marked mailbox wins; otherwise the first one is used, so a mailbox is
                // always chosen when the list is not empty.
                for (IdNameBean myDto : mailBoxes) {
                    if (myDto.isSelected()) {
                        dto = myDto;
                        break;
                    }
                }
                if (dto == null) {
                    dto = mailBoxes.get(0);
                }

                tvMailBox.setText(dto.getName());
                tvMailBox.setTag(dto.getId());

                // This starts a second request from inside the callback and overwrites the shared
                // observable and cb.
                getAdditionalByMailBox(dto.getId());
            }

            replyTypes = JSONUtils.getList(rsp.getData(), "replyTypes", TextValue1.class);
            if (ValidateUtil.isListValid(replyTypes)) {
                for (TextValue1 dto : replyTypes) {
                    if (dto.isSelected()) {
                        tvReplyType.setText(dto.getText());
                        tvReplyType.setTag(dto.getValue());
                        break;
                    }
                }
                // A null tag means no reply type was flagged, so the first one becomes the
                // default; validation depends on this tag.
                if (tvReplyType.getTag() == null) {
                    tvReplyType.setText(replyTypes.get(0).getText());
                    tvReplyType.setTag(replyTypes.get(0).getValue());
                }
            }

            // If identity is absent, tvIdentity keeps a null tag and sendMail sends
            // sender_identity_type as null.
            identity = JSONUtils.toObj(rsp.getData(), "identity", TextValue1.class);
            if (identity != null) {
                tvIdentity.setText(identity.getText());
                tvIdentity.setTag(identity.getValue());
            }
        };
        startRequest(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFixedViews() {
        // In detail mode every field shows the stored letter value and input is disabled through
        // canEdit.
        tvMailBox = JUtil.getTextView(this.context, llFixed, "收件箱", canEdit ? "" : mailContent.getBelong_mailbox_text(),
                true, canEdit, view -> {
                    if (canEdit) {
                        if (ValidateUtil.isListValid(mailBoxes)) {
                            String[] items = DataHandleUtil.list2StringArray(mailBoxes);
                            int checkedPosition = SelectorUtil.getCheckedPosition(tvMailBox.getText().toString(), items);
                            SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, text) -> {
                                view.setText(text);
                                Integer mailBoxId = mailBoxes.get(position).getId();
                                view.setTag(mailBoxId);
                                // Rows for the previous mailbox are cleared before the new
                                // mailbox's fields are requested; otherwise both sets would be
                                // shown and sent.
                                llAdditional.removeAllViews();
                                getAdditionalByMailBox(mailBoxId);
                            });
                        } else {
                            UiUtils.showInfo(context, "查无数据");
                        }
                    }
                });

        etSenderName = JUtil.getEditText(this.context, llFixed, "真实姓名", canEdit ? "" : mailContent.getSender_name(), true, false, false, canEdit);
        etSenderName.setEnabled(canEdit);

        // Display-only row; its value tag is set later by getOptionData.
        tvIdentity = JUtil.getSimpleTextView(this.context, llFixed, "身份", canEdit ? "" : mailContent.getSender_identity_type_text());

        tvReplyType = JUtil.getTextView(this.context, llFixed, "回复方式", canEdit ? "" : mailContent.getReply_type_text(),
                true, canEdit, view -> {
                    if (canEdit) {
                        if (ValidateUtil.isListValid(replyTypes)) {
                            String[] items = DataHandleUtil.list2StringArray(replyTypes);

                            int checkedPosition = SelectorUtil.getCheckedPosition(tvReplyType.getText().toString(), items);

                            SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, text) -> {
                                view.setText(text);

                                Integer value = replyTypes.get(position).getValue();
                                view.setTag(value);

                                // Value 1 hides the password and makes email optional; 2 shows an
                                // emptied password row; 3 marks email as required. Validation
                                // checks the value itself, not these markers.
                                switch (value) {
                                    case 1:
                                        llViewPassword.setVisibility(View.GONE);
                                        llEmailAddress.findViewById(R.id.iv_required).setVisibility(View.INVISIBLE);
                                        break;
                                    case 2:
                                        llViewPassword.setVisibility(View.VISIBLE);
                                        etViewPassword.setText("");
                                        llEmailAddress.findViewById(R.id.iv_required).setVisibility(View.INVISIBLE);
                                        break;
                                    case 3:
                                        llViewPassword.setVisibility(View.GONE);
                                        llEmailAddress.findViewById(R.id.iv_required).setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        break;
                                }
                            });
                        } else {
                            UiUtils.showInfo(context, "查无数据");
                        }
                    }
                });

        etViewPassword = JUtil.getEditText(this.context, llFixed, "查看密码", canEdit ? "" : mailContent.getPassword(), true, false, false, canEdit);
        etViewPassword.setEnabled(canEdit);
        // JUtil returns the input itself, so the enclosing row is taken from its parent to control
        // visibility.
        llViewPassword = (LinearLayout) etViewPassword.getParent();
        // In detail mode the password row appears only for reply type 2; in compose mode it starts
        // hidden until type 2 is picked.
        llViewPassword.setVisibility(!canEdit && mailContent.getReply_type() == 2 ? View.VISIBLE : View.GONE);

        etEmailAddress = JUtil.getEditText(this.context, llFixed, "Email地址", canEdit ? "" : mailContent.getSender_email(), false, false, false, canEdit);
        etEmailAddress.setEnabled(canEdit);
        llEmailAddress = (LinearLayout) etEmailAddress.getParent();
        // The email row is always created with its required marker hidden, then shown only for a
        // stored reply type 3.
        llEmailAddress.findViewById(R.id.iv_required).setVisibility(!canEdit && mailContent.getReply_type() == 3 ? View.VISIBLE : View.INVISIBLE);

        etPhoneNumber = JUtil.getEditText(this.context, llFixed, "联系电话", canEdit ? "" : mailContent.getSender_tel(), false, true, false, canEdit);
        etPhoneNumber.setEnabled(canEdit);

        etHomeAddress = JUtil.getEditText(this.context, llFixed, "家庭住址", canEdit ? "" : mailContent.getSender_home_address(), false, false, false, canEdit);
        etHomeAddress.setEnabled(canEdit);

        etContactAddress = JUtil.getEditText(this.context, llFixed, "联系地址", canEdit ? "" : mailContent.getSender_contact_address(), false, false, false, canEdit);
        etContactAddress.setEnabled(canEdit);

        etPostalCode = JUtil.getEditText(this.context, llFixed, "邮政编码", canEdit ? "" : mailContent.getSender_postal_code(), false, true, false, canEdit);
        etPostalCode.setEnabled(canEdit);

        etTitle = JUtil.getEditText(this.context, llFixed, "信件标题", canEdit ? "" : mailContent.getTitle(), true, false, false, canEdit);
        etTitle.setEnabled(canEdit);

        etContent = JUtil.getSuperLongEditText(this.context, llFixed, "信件内容", canEdit ? "" : mailContent.getContent(), true, canEdit);
        // The reply text exists only for a received letter, so this read-only box is added only in
        // detail mode.
        if (mailContent != null) {
            JUtil.getSuperLongEditText(this.context, llFixed, "回复内容", mailContent.getReply_content(), false, false);
        }
    }

    /**
     * Requests the extra field definitions for one mailbox and builds their rows once the response
     * comes back.
     */
    private void getAdditionalByMailBox(int mailBoxId) {
        JSONObject params = new JSONObject();
        params.put("mailboxId", mailBoxId);
        // This overwrites the shared Req data, and verifyBeforeSend later sends Req without
        // setting new data.
        Req.setData(params);
        observable = RetrofitManager.builder().getService().getAdditionalInfoByMailbox(Req);
        cb = rsp -> {
            additionals = JSONUtils.toList4Values(rsp, MailAdditional.class);
            if (ValidateUtil.isListValid(additionals)) {
                initAdditionalViews();
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();

        // Only the send text is handled here; other clicks go to the base class.
        if (viewId == R.id.tv_right) {
            CheckResult checkResult = checkRequireAndFormat();

            if (checkResult.isOK()) {
                // Confirmation leads to the server-side pre-check, and sending happens only after
                // that succeeds.
                UiUtils.showConfirmPopup(context, "确定发送信件？", this::verifyBeforeSend);
            } else {
                UiUtils.showKnowPopup(context, checkResult.getMsg());
            }
        }
    }

    /**
     * Stops at the first failed rule and returns its message, so the user fixes one field at a
     * time.
     */
    private CheckResult checkRequireAndFormat() {
        CheckResult rst = new CheckResult();

        if (tvMailBox.getTag() == null) {
            rst.setOK(false);
            rst.setMsg("【收信箱】不能为空");
            return rst;
        }

        if (TextUtils.isEmpty(etSenderName.getText())) {
            rst.setOK(false);
            rst.setMsg("【真实姓名】不能为空");
            return rst;
        }

        if (tvReplyType.getTag() == null) {
            rst.setOK(false);
            rst.setMsg("【回复方式】不能为空");
            return rst;
        }

        // Safe to unbox here because the null tag check above already returned.
        int replyTypeValue = (int) tvReplyType.getTag();
        if (replyTypeValue == 2) {
            if (TextUtils.isEmpty(etViewPassword.getText())) {
                rst.setOK(false);
                rst.setMsg("当回复方式为【私密回复】时，【查看密码】不能为空");
                return rst;
            }
        } else if (replyTypeValue == 3) {
            if (TextUtils.isEmpty(etEmailAddress.getText())) {
                rst.setOK(false);
                rst.setMsg("当回复方式为【邮件回复】时，【Email地址】不能为空");
                return rst;
            }
        }

        String emailAddress = etEmailAddress.getText().toString();
        // Empty email passes; a non-empty one must match RegexUtils' email pattern, whatever the
        // reply type.
        if (ValidateUtil.isStringValid(emailAddress) && !RegexUtils.isEmail(emailAddress)) {
            rst.setOK(false);
            rst.setMsg("请输入正确格式的邮箱地址");
            return rst;
        }

        String phoneNum = etPhoneNumber.getText().toString();
        // A non-empty phone is accepted if it matches either the exact mobile pattern or the
        // landline pattern.
        if (ValidateUtil.isStringValid(phoneNum) && !RegexUtils.isMobileExact(phoneNum) && !RegexUtils.isTel(phoneNum)) {
            rst.setOK(false);
            rst.setMsg("请输入正确格式的联系电话");
            return rst;
        }

        if (TextUtils.isEmpty(etTitle.getText())) {
            rst.setOK(false);
            rst.setMsg("【信件标题】不能为空");
            return rst;
        }

        if (TextUtils.isEmpty(etContent.getText())) {
            rst.setOK(false);
            rst.setMsg("【信件内容】不能为空");
            return rst;
        }

        // Requiredness of extra rows is read from their required marker's visibility, not from the
        // MailAdditional definition.
        if (llAdditional.getChildCount() > 0) {
            for (int i = 0; i < llAdditional.getChildCount(); i++) {
                View child = llAdditional.getChildAt(i);
                String title = ((TextView) child.findViewById(R.id.tv_title)).getText().toString();
                TextView tv = child.findViewById(R.id.tv);
                EditText et = child.findViewById(R.id.et);

                // Picker rows count as empty while their tag is null, even if text is shown; text
                // rows count as empty when the input is empty.
                if (child.findViewById(R.id.iv_required).getVisibility() == View.VISIBLE) {
                    if (tv != null) {
                        //单选、多选
                        if (tv.getTag() == null) {
                            rst.setOK(false);
                            rst.setMsg("【" + title + "】不能为空");
                            return rst;
                        }
                    }

                    if (et != null) {
                        //文本输入
                        if (TextUtils.isEmpty(et.getText())) {
                            rst.setOK(false);
                            rst.setMsg("【" + title + "】不能为空");
                            return rst;
                        }
                    }
                }
            }
        }

        rst.setOK(true);
        return rst;
    }

    /**
     * 发送信件之前，先请求接口校验，通过后再发送
     */
    private void verifyBeforeSend() {
        // No data is set before this request, so it carries whatever Req already holds.
        observable = RetrofitManager.builder().getService().beforeSend(Req);
        // The response content is not read; reaching the callback is enough to go on to sendMail.
        cb = rsp -> sendMail();
        startRequest(true);
    }

    /**
     * 发送信件
     */
    private void sendMail() {
        // Builds the full letter from the current view state; tags carry IDs and values, while
        // inputs carry their text.
        JSONObject params = new JSONObject();
        params.put("belong_mailbox", tvMailBox.getTag());
        params.put("sender_name", etSenderName.getText().toString());
        params.put("sender_identity_type", tvIdentity.getTag());
        params.put("reply_type", tvReplyType.getTag());

        // The tag was checked for null by checkRequireAndFormat, so unboxing it here cannot fail
        // on that path.
        int replyTypeValue = (int) tvReplyType.getTag();
        if (replyTypeValue == 2) {
            // The password is only sent for private reply type 2; an old value from another type
            // is left out.
            params.put("password", etViewPassword.getText().toString());
        }
        params.put("sender_email", etEmailAddress.getText().toString());
        params.put("sender_tel", etPhoneNumber.getText().toString());
        params.put("sender_home_address", etHomeAddress.getText().toString());
        params.put("sender_contact_address", etContactAddress.getText().toString());
        params.put("sender_postal_code", etPostalCode.getText().toString());
        params.put("title", etTitle.getText().toString());
        params.put("content", etContent.getText().toString());

        if (llAdditional.getChildCount() > 0) {
            // Extra fields are sent only when at least one row exists.
            params.put("additional_information", getAdditionalInformation());
        }

        Req.setData(params);

        observable = RetrofitManager.builder().getService().sendMail(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");

            // RESULT_OK lets the screen that opened this one know a letter was sent.
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * Builds one JSON entry per row in display order, pairing the definition's orderBy with a
     * hidden value and a shown value.
     */
    private JSONArray getAdditionalInformation() {
        JSONArray additionalInformation = new JSONArray();

        for (int i = 0; i < llAdditional.getChildCount(); i++) {
            View child = llAdditional.getChildAt(i);
            // Each row got this tag in initAdditionalViews, which is why the cast relies on rows
            // only being added there.
            MailAdditional item = (MailAdditional) child.getTag(R.id.tag_data);
            int type = item.getType();

            TextView tv = child.findViewById(R.id.tv);
            EditText et = child.findViewById(R.id.et);

            JSONObject additionalInfo = new JSONObject();
            additionalInfo.put("orderBy", item.getOrderBy());
            // Text rows have no tv, so their hidden value is an empty string.
            additionalInfo.put("hiddenValue", getAdditionalItemHiddenValue(tv, type));
            additionalInfo.put("nameValue", getAdditionalItemNameValue(tv, et, type));

            additionalInformation.add(additionalInfo);
        }

        return additionalInformation;
    }

    /**
     * Returns the selected value(s) from the tag for picker rows, or an empty string for text rows
     * and rows with nothing chosen.
     */
    private String getAdditionalItemHiddenValue(TextView tv, int type) {
        //文本输入
        if (tv == null) {
            return "";
        }

        Object tag = tv.getTag();
        if (tag == null) {
            return "";
        }

        // Single choice: the stored TextValue1 option is turned into its string form.
        if (type == 3) {
            //单选
            return tag.toString();
        } else if (type == 4) {
            //多选
            return tag.toString().replaceAll(",", "\\^");
        }

        return "";
    }

    /**
     * Returns what the user sees: the typed text for types 1 and 2, or the shown picker text for
     * types 3 and 4.
     */
    private String getAdditionalItemNameValue(TextView tv, EditText et, int type) {
        switch (type) {
            case 1:
                //文本输入
                return et.getText().toString();
            case 2:
                //文本输入
                return et.getText().toString();
            case 3:
                //单选
                return tv.getText().toString();
            // Example: shown text "A,C" is sent as "A^C", matching the "^" separator used when a
            // stored value is parsed for display.
            case 4:
                //多选
                return tv.getText().toString().replaceAll(",", "\\^");
            default:
                return "";
        }
    }

}

package com.zd.www.edu_app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.OaFlow;
import com.zd.www.edu_app.bean.Signature;
import com.zd.www.edu_app.bean.SignatureReview;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows an OA form as rows in layoutContainer. listTask holds one OA_TableFormat per row in the
 * same order, so one row index addresses both the view and its data.
 */
public class OaContentActivity extends BaseActivity
        implements BGASortableNinePhotoLayout.Delegate {

    private LinearLayout layoutContainer;

    //每一个item
    public void updateItem(int position, String hiddenValue, String nameValue) {
        RelativeLayout itemView = (RelativeLayout) layoutContainer.getChildAt(position);
        TextView tv = itemView.findViewById(R.id.tv_value);
        tv.setText(nameValue);
        listTask.get(position).setNameValue(nameValue);
        listTask.get(position).setHiddenValue(hiddenValue);
    }

    /**
     * Appends one signature, parsed from json, to the row at position. The hidden value keeps
     * every signature as a JSON array, while the name value shows only the latest one, e.g.
     * "A(ok)".
     */
    public void updateSignatureItem(int position, String json) {
        RelativeLayout itemView = (RelativeLayout) layoutContainer.getChildAt(position);

        LinearLayout layoutRecord = itemView.findViewById(R.id.layout_review_record);
        LinearLayout layoutItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_record_signature, null);
        TextView tvContent = layoutItem.findViewById(R.id.tv_content);
        ImageView ivSignature = layoutItem.findViewById(R.id.iv_signature);

        // Any occurrence of the text "pass" anywhere in json selects the review type. The audit
        // records built by AuditPopup carry a "pass" key.
        if (json.contains("pass")) {
            List<SignatureReview> list;
            // For a new form, earlier signatures are dropped and only this one is kept. Otherwise
            // it is appended to the array already held in the hidden value, and a null parse
            // result starts an empty list.
            if (isNew) {
                list = new ArrayList<>();
            } else {
                String hiddenValueOld = listTask.get(position).getHiddenValue();
                List<SignatureReview> listSignReview = JSONArray.parseArray(hiddenValueOld, SignatureReview.class);
                if (listSignReview == null) {
                    list = new ArrayList<>();
                } else {
                    list = listSignReview;
                }
            }

            SignatureReview signatureReview = JSONObject.parseObject(json, SignatureReview.class);
            list.add(signatureReview);
            listTask.get(position).setHiddenValue(JSON.toJSONString(list));
            listTask.get(position).setNameValue(signatureReview.getAuditName() + "(" + signatureReview.getContent() + ")");

            // Clears the shown records to match the list reset above, so the view and the hidden
            // value stay in step.
            if (isNew) {
                layoutRecord.removeAllViews();
            }

            tvContent.setText(signatureReview.getAuditName() + " (" + signatureReview.getContent() + ")");

            // The sign field is a path relative to DOWNLOAD_URL.
            String url = ConstantsData.DOWNLOAD_URL + signatureReview.getSign();

            // Tapping the thumbnail opens the full-size signature image.
            ivSignature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtil.previewImage(context, url);
                }
            });

            Glide.with(context)
                    .load(url)
                    .into(ivSignature);

            layoutRecord.addView(layoutItem);
        } else {
            List<Signature> list;
            if (isNew) {
                list = new ArrayList<>();
            } else {
                String hiddenValueOld = listTask.get(position).getHiddenValue();
                List<Signature> listSign = JSONArray.parseArray(hiddenValueOld, Signature.class);
                if (listSign == null) {
                    list = new ArrayList<>();
                } else {
                    list = listSign;
                }
            }

            Signature signature = JSONObject.parseObject(json, Signature.class);
            list.add(signature);
            listTask.get(position).setHiddenValue(JSON.toJSONString(list));
            listTask.get(position).setNameValue(signature.getAuditName() + "(" + signature.getContent() + ")");

            if (isNew) {
                layoutRecord.removeAllViews();
            }

            tvContent.setText(signature.getAuditName() + " (" + signature.getContent() + ")");

            // The sign field is a path relative to DOWNLOAD_URL.
            String url = ConstantsData.DOWNLOAD_URL + signature.getSign();

            ivSignature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtil.previewImage(context, url);
                }
            });

            Glide.with(context)
                    .load(url)
                    .into(ivSignature);

            layoutRecord.addView(layoutItem);
        }
    }

    /**
     * Asks for an account and password and confirms the signature with the server. On success the
     * row shows the confirmer's name followed by the date.
     */
    public class SignConfirmPopup extends CenterPopupView {

        OA_TableFormat data;
        private TextView tv;

        public SignConfirmPopup(OA_TableFormat data, TextView tv) {
            super(OaContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_sign_confirm;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etUsername = findViewById(R.id.et_username);
            EditText etPwd = findViewById(R.id.et_pwd);

            SignConfirmPopup popup = this;
            findViewById(R.id.btn_submit)
                    .setOnClickListener(v -> {
                        String username = etUsername.getText().toString();
                        String pwd = etPwd.getText().toString();

                        // Both fields must be filled before any request is sent.
                        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
                            UiUtils.showInfo(OaContentActivity.this.context, "请先填写账号和密码");
                        } else {
                            popup.signConfirm(username, pwd, popup.tv, popup.data);
                        }
                    });

            findViewById(R.id.btn_dismiss)
                    .setOnClickListener(v -> {
                        popup.dismiss();
                    });
        }

        /**
         * Uses the activity's shared Req, observable, cb and cbError fields, so starting a request
         * here replaces whatever those held. startRequest(true) then sends it.
         */
        @SuppressLint("SetTextI18n")
        public void signConfirm(String username, String pwd, TextView tv, OA_TableFormat data) {
            JSONObject jo = new JSONObject();
            jo.put("account", username);
            jo.put("password", pwd);
            Req.setData(jo);

            observable = RetrofitManager.builder().getService().confirmation(Req);
            SignConfirmPopup popup = this;
            cb = rsp -> {
                UiUtils.showSuccess(OaContentActivity.this.context, "签名确认成功");

                // Response data must hold date and a user object with name and id. Name and date
                // are joined with no separator, and the hidden value becomes the user id as text.
                JSONObject result = JSONObject.parseObject(JSON.toJSONString(rsp.getData()));
                String date = result.getString("date");
                String name = result.getJSONObject("user").getString("name");
                Integer id = result.getJSONObject("user").getInteger("id");

                data.setNameValue(name + date);
                data.setHiddenValue(id + "");

                tv.setText(name + date);

                popup.dismiss();
            };
            cbError = rsp -> {
                UiUtils.showError(OaContentActivity.this.context, rsp.getRsphead().getPrompt());
            };
            startRequest(true);
        }
    }

    /**
     * Lets the current user add a handling remark to a row. Each submit appends "name(text)" to
     * the shown text and one record to the JSON array in the hidden value.
     */
    public class HandlePopup extends CenterPopupView {

        OA_TableFormat data;
        private TextView tv;

        public HandlePopup(OA_TableFormat data, TextView tv) {
            super(OaContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_handle;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText et = findViewById(R.id.et);

            // Prefills the input with the text between the first "(" and the first ")". For
            // "A(ok),B(no)" that is "ok".
            String nameValue = data.getNameValue();
            if (ValidateUtil.isStringValid(nameValue) && nameValue.contains("(") && nameValue.contains(")")) {
                String text = nameValue.substring(nameValue.indexOf("(") + 1, nameValue.indexOf(")"));
                et.setText(text);
                et.setSelection(text.length());
            }

            HandlePopup popup = this;
            findViewById(R.id.btn_reply_words)
                    .setOnClickListener(v -> {
                        getQuickReply(popup.data, et);
                    });
            findViewById(R.id.btn_submit)
                    .setOnClickListener(v -> {
                        String inputText = et.getText().toString();

                        // On the first submit, the row's original values are saved as view tags.
                        // Later submits build from those tags, not from the current data, so
                        // resubmitting replaces this user's earlier entry instead of stacking
                        // another. For example, with original "A(ok)", the first submit gives
                        // "A(ok),B(已阅)" and a second gives "A(ok),B(done)".
                        if (popup.tv.getTag(R.id.tag_name_value) == null) {
                            popup.tv.setTag(R.id.tag_name_value, popup.data.getNameValue());
                            popup.tv.setTag(R.id.tag_hidden_value, popup.data.getHiddenValue());
                        }

                        String nameValueOld = popup.tv.getTag(R.id.tag_name_value).toString();
                        // An empty input is recorded as "已阅", both here and in the hidden value.
                        String nameValue2Add = ConstantsData.loginData.getName() + "("
                                + (inputText.equals("") ? "已阅" : inputText)
                                + ")";


                        // The comma is left out when there was no earlier text.
                        String nameValueNew = nameValueOld + (nameValueOld.equals("") ? "" : ",") + nameValue2Add;
                        popup.data.setNameValue(nameValueNew);

                        String hiddenValueOld = popup.tv.getTag(R.id.tag_hidden_value).toString();
                        String hiddenValueNew = popup.getHandleHiddenValue(hiddenValueOld, inputText);

                        popup.data.setHiddenValue(hiddenValueNew);

                        popup.tv.setText(nameValueNew);

                        popup.dismiss();
                    });
        }

        /**
         * Returns hiddenValueOld with one record for the logged-in user appended. An empty string
         * starts a new array. newAdd is true only when this record is the first in the array.
         */
        public String getHandleHiddenValue(String hiddenValueOld, String inputText) {
            JSONArray jaHiddenValue;
            if (hiddenValueOld.equals("")) {
                jaHiddenValue = new JSONArray();
            } else {
                jaHiddenValue = JSONArray.parseArray(hiddenValueOld);
            }
            JSONObject jo2Add = new JSONObject();
            jo2Add.put("auditDateTime", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            jo2Add.put("auditName", ConstantsData.loginData.getName());
            jo2Add.put("auditId", ConstantsData.loginData.getId());
            jo2Add.put("content", inputText.equals("") ? "已阅" : inputText);
            jo2Add.put("newAdd", jaHiddenValue.size() == 0 ? true : false);
            jaHiddenValue.add(jo2Add);
            String hiddenValueNew = jaHiddenValue.toString();
            return hiddenValueNew;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 70% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }
    }

    /**
     * Works like HandlePopup but records a decision. The shown text puts "通过" or "不通过" before the
     * parenthesis, and the record carries pass.
     */
    public class AuditPopup extends CenterPopupView {

        OA_TableFormat data;
        private TextView tv;

        public AuditPopup(OA_TableFormat data, TextView tv) {
            super(OaContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popuo_oa_audit;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText et = findViewById(R.id.et_review);

            // Prefills the input with the text between the first "(" and the first ")". For
            // "A(ok),B(no)" that is "ok".
            String nameValue = data.getNameValue();
            if (ValidateUtil.isStringValid(nameValue) && nameValue.contains("(") && nameValue.contains(")")) {
                String auditText = nameValue.substring(nameValue.indexOf("(") + 1, nameValue.indexOf(")"));
                et.setText(auditText);
                et.setSelection(auditText.length());
            }

            AuditPopup popup = this;
            findViewById(R.id.btn_reply_words)
                    .setOnClickListener(v -> {
                        getQuickReply(popup.data, et);
                    });

            findViewById(R.id.btn_agree)
                    .setOnClickListener(v -> {
                        String inputText = et.getText().toString();

                        // Builds from the values saved on the first submit, so a repeated decision
                        // replaces this user's earlier one instead of adding a second.
                        if (popup.tv.getTag(R.id.tag_name_value) == null) {
                            popup.tv.setTag(R.id.tag_name_value, popup.data.getNameValue());
                            popup.tv.setTag(R.id.tag_hidden_value, popup.data.getHiddenValue());
                        }

                        String nameValueOld = popup.tv.getTag(R.id.tag_name_value).toString();
                        String nameValue2Add = ConstantsData.loginData.getName() + "通过(" + (inputText.equals("") ? "已阅" : inputText)
                                + ")";


                        String nameValueNew = nameValueOld + (nameValueOld.equals("") ? "" : ",") + nameValue2Add;
                        popup.data.setNameValue(nameValueNew);

                        String hiddenValueOld = popup.tv.getTag(R.id.tag_hidden_value).toString();
                        String hiddenValueNew = popup.getAuditHiddenValue(hiddenValueOld, inputText, true);

                        popup.data.setHiddenValue(hiddenValueNew);

                        popup.tv.setText(nameValueNew);

                        popup.dismiss();
                    });

            findViewById(R.id.btn_disagree)
                    .setOnClickListener(v -> {
                        String inputText = et.getText().toString();

                        // Builds from the same saved values as the agree button, so switching
                        // between agree and disagree leaves only the latest choice.
                        if (popup.tv.getTag(R.id.tag_name_value) == null) {
                            popup.tv.setTag(R.id.tag_name_value, popup.data.getNameValue());
                            popup.tv.setTag(R.id.tag_hidden_value, popup.data.getHiddenValue());
                        }

                        String nameValueOld = popup.tv.getTag(R.id.tag_name_value).toString();
                        String nameValue2Add = ConstantsData.loginData.getName() + "不通过(" + (inputText.equals("") ? "已阅" : inputText)
                                + ")";


                        String nameValueNew = nameValueOld + (nameValueOld.equals("") ? "" : ",") + nameValue2Add;
                        popup.data.setNameValue(nameValueNew);

                        String hiddenValueOld = popup.tv.getTag(R.id.tag_hidden_value).toString();
                        String hiddenValueNew = popup.getAuditHiddenValue(hiddenValueOld, inputText, false);

                        popup.data.setHiddenValue(hiddenValueNew);

                        popup.tv.setText(nameValueNew);
                        popup.dismiss();
                    });
        }

        /**
         * Works like getHandleHiddenValue, plus a pass field taken from isPass.
         */
        public String getAuditHiddenValue(String hiddenValueOld, String inputText, boolean isPass) {
            JSONArray jaHiddenValue;
            if (hiddenValueOld.equals("")) {
                jaHiddenValue = new JSONArray();
            } else {
                jaHiddenValue = JSONArray.parseArray(hiddenValueOld);
            }
            JSONObject jo2Add = new JSONObject();
            jo2Add.put("auditDateTime", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            jo2Add.put("auditName", ConstantsData.loginData.getName());
            jo2Add.put("auditId", ConstantsData.loginData.getId());
            jo2Add.put("content", inputText.equals("") ? "已阅" : inputText);
            jo2Add.put("newAdd", jaHiddenValue.size() == 0 ? true : false);
            jo2Add.put("pass", isPass);
            jaHiddenValue.add(jo2Add);
            String hiddenValueNew = jaHiddenValue.toString();
            return hiddenValueNew;
        }
    }

    int id;
    private String name;
    private String title;
    private boolean isNew;
    ArrayList<OA_TableFormat> listTask = new ArrayList<>();

    /**
     * Bottom sheet listing the form's flow steps in the order given.
     */
    public class FlowPopup extends BottomPopupView {
        List<OaFlow> list;

        public FlowPopup(Context context, List<OaFlow> list) {
            super(context);
            this.list = list;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_flow;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText(OaContentActivity.this.title + "流程");

            LinearLayout llContent = findViewById(R.id.ll_content);

            FlowPopup popup = this;
            findViewById(R.id.btn_close).setOnClickListener(v -> {
                popup.dismiss();
            });

            for (int i = 0; i < list.size(); i++) {
                OaFlow flow = list.get(i);
                View view = OaContentActivity.this.getLayoutInflater().inflate(R.layout.item_flow, null);
                ImageView ivIcon = view.findViewById(R.id.iv_icon);
                TextView tvFlowName = view.findViewById(R.id.tv_flow_name);
                TextView tvFlowStatus = view.findViewById(R.id.tv_flow_status);
                TextView tvOpName = view.findViewById(R.id.tv_op_name);

                // Finished steps get the finished icon and blue text, and all other steps are
                // grey.
                ivIcon.setImageResource(flow.isIs_done() ? R.mipmap.ic_flow_finished : R.mipmap.ic_flow_unfinished);
                tvFlowName.setTextColor(flow.isIs_done() ? 0xFF0F96DA : 0xFFBFBFBF);
                tvOpName.setTextColor(flow.isIs_done() ? 0xFF0F96DA : 0xFFBFBFBF);
                tvFlowStatus.setTextColor(flow.isIs_done() ? 0xFF0F96DA : 0xFFBFBFBF);

                tvFlowName.setText(flow.getProcess_name());
                // The date is appended after "/" only when it is present.
                tvOpName.setText("操作人：" + flow.getOp_name() + (flow.getOp_date() == null ? "" : "/" + flow.getOp_date()));
                tvFlowStatus.setText("流程状态：" + flow.getStatus_text());

                // The 40 bottom margin separates consecutive steps.
                UiUtils.setMargins(view, 0, 0, 0, 40);
                llContent.addView(view);
            }
        }

    }
}

package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OaFlow;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import java.util.List;

@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private int id;
    private String title;

    public class HandlePopup extends CenterPopupView {
        OAItem data;
        private TextView tv;

        public HandlePopup(OAItem data, TextView tv) {
            super(OAContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText et = findViewById(R.id.et);
            String nameValue = data.getNameValue();
            // This prefills the editor with the text between the first "(" and the first ")". For
            // "A(ok),B(no)" that is "ok", which is the first entry and not necessarily this
            // user's.
            if (ValidateUtil.isStringValid(nameValue) && (nameValue.contains("(") && nameValue.contains(")"))) {
                String str = nameValue.substring(nameValue.indexOf("(") + 1, nameValue.indexOf(")"));
                et.setText(str);
                et.setSelection(str.length());
            }
            findViewById(R.id.btn_words).setOnClickListener(v -> {
                getQuickReply(data, et);
            });
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                String content = et.getText().toString();
                //点位隐藏的value，防止二次修改。
                if (tv.getTag(R.id.tag_name_value) == null) {
                    tv.setTag(R.id.tag_name_value, data.getNameValue());
                    tv.setTag(R.id.tag_hidden_value, data.getHiddenValue());
                }
                // On the first submit, the tags store the field's original name and hidden values.
                // Later submits always rebuild from those stored originals, so resubmitting
                // replaces this user's earlier entry instead of adding a second one.
                String old = tv.getTag(R.id.tag_name_value).toString();
                String add = ConstantsData.loginData.getName() + "(" + (content.equals("") ? "已阅" : content) + ")";
                // A comma is added only when earlier entries exist. With old "" this gives
                // "Name(已阅)"; with old "A(ok)" it gives "A(ok),Name(text)".
                String nameValue1 = old + (old.equals("") ? "" : ",") + add;
                data.setNameValue(nameValue1);
                // The hidden value is also rebuilt from the stored original, so it stays in step
                // with the displayed text.
                String hiddenValue = getHandleHiddenValue(tv.getTag(R.id.tag_hidden_value).toString(), content);
                data.setHiddenValue(hiddenValue);
                tv.setText(nameValue1);
                dismiss();
            });
        }

        /**
         * Appends one entry for the current user to the JSON array in old. An empty old starts a
         * new array; any other value must parse as a JSON array.
         */
        public String getHandleHiddenValue(String old, String content) {
            JSONArray hiddenValue;
            if (old.equals(""))
                hiddenValue = new JSONArray();
            else
                hiddenValue = JSONArray.parseArray(old);
            JSONObject newHiddenValue = new JSONObject();
            newHiddenValue.put("auditDateTime", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            newHiddenValue.put("auditName", ConstantsData.loginData.getName());
            newHiddenValue.put("auditId", ConstantsData.loginData.getId());
            // Empty input is recorded as 已阅, the same text shown in the visible value.
            newHiddenValue.put("content", content.equals("") ? "已阅" : content);
            // newAdd marks an entry added in this session, as opposed to entries parsed from old.
            newHiddenValue.put("newAdd", true);
            hiddenValue.add(newHiddenValue);
            return hiddenValue.toString();
        }

        @Override
        protected int getMaxHeight() {
            // The popup height is capped at 70% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_handle;
        }
    }

    public class AuditPopup extends CenterPopupView {
        OAItem data;
        private TextView tv;

        public AuditPopup(OAItem data, TextView tv) {
            super(OAContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText et = findViewById(R.id.et_review);
            String nameValue = data.getNameValue();
            if (ValidateUtil.isStringValid(nameValue) && (nameValue.contains("(") && nameValue.contains(")"))) {
                String str = nameValue.substring(nameValue.indexOf("(") + 1, nameValue.indexOf(")"));
                et.setText(str);
                et.setSelection(str.length());
            }
            findViewById(R.id.btn_words).setOnClickListener(v -> {
                getQuickReply(data, et);
            });
            findViewById(R.id.btn_agree).setOnClickListener(v -> {
                String content = et.getText().toString();
                //点位隐藏的value，防止二次修改。
                if (tv.getTag(R.id.tag_name_value) == null) {
                    tv.setTag(R.id.tag_name_value, data.getNameValue());
                    tv.setTag(R.id.tag_hidden_value, data.getHiddenValue());
                }
                String old = tv.getTag(R.id.tag_name_value).toString();
                // Approve and reject differ only in the 通过/不通过 label here and in the pass flag
                // written to the hidden value.
                String add = ConstantsData.loginData.getName() + "通过(" + (content.equals("") ? "已阅" : content) + ")";
                String nameValue1 = old + (old.equals("") ? "" : ",") + add;
                data.setNameValue(nameValue1);
                String hiddenValue = getAuditHiddenValue(tv.getTag(R.id.tag_hidden_value).toString(), content, true);
                data.setHiddenValue(hiddenValue);
                tv.setText(nameValue1);
                dismiss();
            });
            findViewById(R.id.btn_disagree).setOnClickListener(v -> {
                String content = et.getText().toString();
                //点位隐藏的value，防止二次修改。
                if (tv.getTag(R.id.tag_name_value) == null) {
                    tv.setTag(R.id.tag_name_value, data.getNameValue());
                    tv.setTag(R.id.tag_hidden_value, data.getHiddenValue());
                }
                String old = tv.getTag(R.id.tag_name_value).toString();
                String add = ConstantsData.loginData.getName() + "不通过(" + (content.equals("") ? "已阅" : content) + ")";
                String nameValue1 = old + (old.equals("") ? "" : ",") + add;
                data.setNameValue(nameValue1);
                String hiddenValue = getAuditHiddenValue(tv.getTag(R.id.tag_hidden_value).toString(), content, false);
                data.setHiddenValue(hiddenValue);
                tv.setText(nameValue1);
                dismiss();
            });
        }

        /**
         * Same layout as the handle entry, plus a pass flag recording approve (true) or reject
         * (false).
         */
        public String getAuditHiddenValue(String old, String content, boolean pass) {
            JSONArray hiddenValue;
            if (old.equals(""))
                hiddenValue = new JSONArray();
            else
                hiddenValue = JSONArray.parseArray(old);

            JSONObject newHiddenValue = new JSONObject();
            newHiddenValue.put("auditDateTime", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            newHiddenValue.put("auditName", ConstantsData.loginData.getName());
            newHiddenValue.put("auditId", ConstantsData.loginData.getId());
            newHiddenValue.put("content", content.equals("") ? "已阅" : content);
            newHiddenValue.put("newAdd", true);
            newHiddenValue.put("pass", pass);

            hiddenValue.add(newHiddenValue);
            return hiddenValue.toString();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_audit;
        }
    }

    // Bottom sheet that lists the flow steps in list order, one inflated row per OaFlow.
    public class OAFlowPopup extends BottomPopupView {
        List<OaFlow> list;

        public OAFlowPopup(Context context, List<OaFlow> list) {
            super(context);
            this.list = list;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText(title + "流程");
            LinearLayout content_ll = findViewById(R.id.ll_content);
            findViewById(R.id.btn_close).setOnClickListener(v -> {
                dismiss();
            });
            for (int i = 0; i < list.size(); i++) {
                OaFlow flow = list.get(i);
                View view = OAContentActivity.this.getLayoutInflater().inflate(R.layout.item_oa_flow, null);
                ImageView iv = view.findViewById(R.id.iv_icon);
                TextView tv1 = view.findViewById(R.id.tv_flow_name);
                TextView tv_flow_status = view.findViewById(R.id.tv_flow_status);
                TextView tv2 = view.findViewById(R.id.tv_op_name);
                // Finished steps get the finished icon and blue text; all other steps get the
                // unfinished icon and grey text.
                iv.setImageResource(flow.isIs_done() ? R.mipmap.ic_flow_finished : R.mipmap.ic_flow_unfinished);
                tv1.setTextColor(flow.isIs_done() ? 0xff0F96DA : 0xffBFBFBF);
                tv2.setTextColor(flow.isIs_done() ? 0xff0F96DA : 0xffBFBFBF);
                tv_flow_status.setTextColor(flow.isIs_done() ? 0xff0F96DA : 0xffBFBFBF);
                tv1.setText(flow.getProcess_name());
                // The "/date" suffix is added only when op_date is non-null.
                tv2.setText("操作人：" + flow.getOp_name() + (flow.getOp_date() == null ? "" : ("/" + flow.getOp_date())));
                tv_flow_status.setText("流程状态：" + flow.getStatus_text());
                UiUtils.setMargins(view, 0, 40, 0, 40);
                content_ll.addView(view);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_flow;
        }
    }
}

/*
 * Bottom popup listing the table records linked to an OA form item, each row with a view button,
 * plus an edit button when canEdit is true. The item's display text is split on divider and its
 * hidden value on commas; the two arrays are paired by index, and each hidden entry
 * "<id>_<tableId>" is split by viewTable to build the request. Viewing fetches the record on a
 * background thread and shows it read-only on the main thread. Edit passes the item, tableId and
 * the hidden values picked by the relateUser and relateYearTerm restrictions to
 * SelectOARelateTableActivity for a result.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.SelectOARelateTableActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class OARelateTable2Popup extends BottomPopupView {
    OAItem data;
    Context context;
    Integer tableId;
    List<OAItem> listContent;
    String relateUserValue, relateYearTermValue;
    /**
     * Display entries are split on this exact sequence: space, semicolon, space, newline.
     */
    String divider = " ; \n";
    boolean canEdit = false;

    public OARelateTable2Popup(Context context, OAItem data, Integer tableId, List<OAItem> listContent, boolean canEdit) {
        super(context);
        this.data = data;
        this.context = context;
        this.tableId = tableId;
        this.listContent = listContent;
        this.canEdit = canEdit;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_common_need_set_max_height;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout llContent = JUtil.setBaseViews(this, "关联档案数据");
        String relate = data.getNameValue();
        // Assumes the hidden value has at least as many comma-separated entries as there are
        // names; row i opens ids[i].
        String[] ids = data.getHiddenValue().split(",");
        String[] names = relate.split(divider);
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            // Requires context to be an Activity, both here and when starting the edit screen.
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_oa_relate_table_2, null, false);
            ((TextView) view.findViewById(R.id.tv_name)).setText(name);
            // Copied into an effectively final local so each lambda captures its own row index.
            int index = i;
            view.findViewById(R.id.btn_view).setOnClickListener(view1 -> viewTable(ids[index]));
            llContent.addView(view);
        }
        if (canEdit) {
            // The restriction is parsed with Integer.parseInt, so a non-numeric value throws
            // NumberFormatException; the parsed number is looked up in listContent and that item's
            // hidden value is sent as the year extra.
            String restrictValue = OAHelper.getRestrictValue(data, "relateYearTerm");
            if (ValidateUtil.isStringValid(restrictValue)) {
                int orderby = Integer.parseInt(restrictValue);
                OAItem beanByOrderby = OAHelper.getBeanByOrderby(listContent, orderby);
                relateYearTermValue = beanByOrderby.getHiddenValue();
            }
            String restrictValue2 = OAHelper.getRestrictValue(data, "relateUser");
            if (ValidateUtil.isStringValid(restrictValue2)) {
                int orderby = Integer.parseInt(restrictValue2);
                OAItem beanByOrderby = OAHelper.getBeanByOrderby(listContent, orderby);
                relateUserValue = beanByOrderby.getHiddenValue();
            }
            findViewById(R.id.ll_button).setVisibility(View.VISIBLE);
            Button btn = findViewById(R.id.btn);
            btn.setText("编辑");
            btn.setOnClickListener(view -> {
                // Closes the popup before opening the edit screen; the result returns to the host
                // activity's onActivityResult with request code 888.
                dismiss();
                Intent intent = new Intent(context, SelectOARelateTableActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("tableId", tableId);
                intent.putExtra("userId", relateUserValue);
                intent.putExtra("year", relateYearTermValue);
                ((Activity) context).startActivityForResult(intent, 888);
            });
        }
    }

    /**
     * Splits id on '_': "12_4" sends id "12" and tableId "4"; the id must contain an underscore or
     * split[1] throws.
     */
    private void viewTable(String id) {
        String[] split = id.split("_");
        // Builds the request from the logged-in user's id, area and key in
        // ConstantsData.loginData.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", split[0]);
        jsonObject.put("tableId", split[1]);
        req.setData(jsonObject);
        // The request runs on a new thread and the callbacks run on the Android main thread, where
        // views may be touched.
        RetrofitManager.builder().getService().editTeacherProfile(req).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(DcRsp dcRsp) {
                OAResult resultBean = JSONUtils.toObject(dcRsp, OAResult.class);
                List<OAItem> fieldDescs = resultBean.getFieldDescs();
                // Every field is marked non-writable before display, so the record opens
                // read-only.
                for (OAItem item : fieldDescs) {
                    item.setWriteable(false);
                }
                OAHelper.viewContentWithResultJson(context, null, resultBean);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }
}

/*
 * Builds an asset repair form from field settings fetched for one asset and submits it into a
 * workflow process. When the screen opens, it reads the asset id from the intent and requests the
 * settings. handleData then prefills the known fields, and addViews inflates one row per field.
 * Each row carries its field bean as a view tag, so findNextProcess can copy the entered values
 * back into the same beans. It serialises them, asks for the next workflow step, and then either
 * submits directly or opens OAProcessActivity. Every request reuses the inherited Req, observable
 * and cb fields, which are overwritten before each startRequest call. cbError is assigned only in
 * getRepairData.
 */
package com.zd.www.edu_app.activity.asset;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAProcessActivity;
import com.zd.www.edu_app.bean.AssetRepairNew;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.bean.OA_FindTaskNewProcessNext;
import com.zd.www.edu_app.bean.OA_SubmitTaskNew;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.callback.SelectPeopleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity's click handling is routed through its own onClick override, which the submit
 * button reaches via setOnClickListener(this).
 */
public class AssetRepairActivity extends BaseActivity {

    /**
     * Container for the inflated field rows; findNextProcess walks its children in order to
     * collect the form values.
     */
    private LinearLayout llContent;
    /**
     * Comes from the "assetId" intent extra, or 0 if the extra is absent, and is sent both when
     * loading the settings and when submitting.
     */
    private int assetId;
    /**
     * Stays null until the getRepairData success callback parses the server response.
     */
    private AssetRepairNew assetRepair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_asset_repair);
        setTitle("资产报修");
        // initView runs before initData so that llContent already exists when the asynchronous
        // response calls addViews.
        initView();
        initData();
    }

    private void initData() {
        assetId = getIntent().getIntExtra("assetId", 0);
        getRepairData();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);

        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    private void getRepairData() {
        JSONObject jo = new JSONObject();
        jo.put("assetId", assetId);
        // Req is the shared request wrapper; its data is replaced here with the asset id payload.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getRepairData(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Serialising the untyped response data and parsing it again converts it into an
                // AssetRepairNew bean.
                String json = JSON.toJSONString(dcRsp.getData());
                assetRepair = JSON.parseObject(json, AssetRepairNew.class);
                // handleData must run before addViews, because addViews reads the nameValue and
                // listOption values that handleData fills in.
                handleData();
                addViews();
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The form cannot be built without settings, so the server's prompt is shown and
                // the screen closes.
                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Each field gets one of three inputs: a picker over its option list, a free-text EditText
     * when format is empty, or a SelectorUtil chooser when format is non-empty. Only one of the
     * row's two value views is left visible.
     */
    private void addViews() {
        List<AssetRepairNew.SettingBean.FieldsBean> list = assetRepair.getSetting().getFields();
        for (int i = 0; i < list.size(); i++) {
            final AssetRepairNew.SettingBean.FieldsBean bean = list.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_asset_repair, null);
            // findNextProcess uses this tag to map the row back to its field bean.
            view.setTag(bean);
            TextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(bean.getName());
            final TextView tvValue = view.findViewById(R.id.tv_value);
            // Both value views get the prefilled value, so whichever one stays visible starts out
            // filled.
            tvValue.setText(bean.getNameValue());
            final EditText etValue = view.findViewById(R.id.et_value);
            etValue.setText(bean.getNameValue());
            List<BaseStruct> listOption = bean.getListOption();
            // For example, the use-user field receives a non-empty option list from handleData and
            // so gets the picker.
            if (ValidateUtil.isListValid(listOption)) {
                tvValue.setVisibility(View.VISIBLE);
                etValue.setVisibility(View.GONE);
                tvValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicker(tvValue, listOption);
                    }
                });
            } else {
                final String format = bean.getFormat();
                if (format.equals("")) {
                    etValue.setVisibility(View.VISIBLE);
                    tvValue.setVisibility(View.GONE);
                } else {
                    tvValue.setVisibility(View.VISIBLE);
                    etValue.setVisibility(View.GONE);
                    tvValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chooser's callback shows the chosen name and stores the id in
                            // the TextView's tag. A non-null tag is what makes findNextProcess
                            // copy the row back.
                            SelectorUtil.showSelector(context, "请选择", format, "", "", tvValue,
                                    new SelectPeopleCallback() {
                                        @Override
                                        public void fun(String name, String id) {
                                            tvValue.setText(name);
                                            tvValue.setTag(id);
                                        }
                                    });
                        }
                    });
                }
            }

            // Leaves 40 units of bottom spacing between rows.
            UiUtils.setMargins(view, 0, 0, 0, 40);
            llContent.addView(view);
        }
    }

    /**
     * Shows a single-column dialog picker over listData. Every element must be a BaseStruct,
     * because the selected index options1 is cast to one.
     */
    public void showPicker(final TextView tv, final List<?> listData) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                BaseStruct data = (BaseStruct) listData.get(options1);
                tv.setText(data.getName());
                // The id is stored as a string tag. Storage places are built with id 0, so picking
                // one of them stores "0".
                tv.setTag(""+data.getId());
            }
        }).setTitleText("请选择")//标题文字
                .setContentTextSize(16)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .isDialog(true)
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x99000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                }).build();

        pvOptions.setPicker(listData);//条件选择器
        pvOptions.show();
    }

    /**
     * For each known field id in the settings, finds the first field with that id and prefills it.
     * If no field has the id, nothing changes. Fields whose values come from server lists are
     * cleared and given picker options instead.
     */
    private void handleData() {
        AssetRepairNew.SettingBean setting = assetRepair.getSetting();
        List<AssetRepairNew.SettingBean.FieldsBean> fields = setting.getFields();

        int assetNameId = setting.getAsset_name_id();
        for (int i = 0; i < fields.size(); i++) {
            AssetRepairNew.SettingBean.FieldsBean bean = fields.get(i);
            if (bean.getId() == assetNameId) {
                bean.setNameValue(setting.getAsset_name_value());
                // Name and number are shown as text only, with an empty hidden value.
                bean.setHiddenValue("");
                break;
            }
        }

        int assetNoId = setting.getAsset_no_id();
        for (int i = 0; i < fields.size(); i++) {
            AssetRepairNew.SettingBean.FieldsBean bean = fields.get(i);
            if (bean.getId() == assetNoId) {
                bean.setNameValue(setting.getAsset_no_value());
                bean.setHiddenValue("");
                break;
            }
        }

        int assetTypeId = setting.getAsset_type_id();
        for (int i = 0; i < fields.size(); i++) {
            AssetRepairNew.SettingBean.FieldsBean bean = fields.get(i);
            if (bean.getId() == assetTypeId) {
                bean.setNameValue(setting.getAsset_type_text());
                // The type id goes into the hidden value as a string, for example 3 becomes "3".
                bean.setHiddenValue(""+setting.getAsset_type_value());
                break;
            }
        }

        int purchaseDateId = setting.getPurchase_date_id();
        for (int i = 0; i < fields.size(); i++) {
            AssetRepairNew.SettingBean.FieldsBean bean = fields.get(i);
            if (bean.getId() == purchaseDateId) {
                // Only the display value is set here, so any hiddenValue the field already carries
                // from the server is kept.
                bean.setNameValue(setting.getPurchase_date_value());
                break;
            }
        }

        int serviceLifeId = setting.getService_life_id();
        for (int i = 0; i < fields.size(); i++) {
            AssetRepairNew.SettingBean.FieldsBean bean = fields.get(i);
            if (bean.getId() == serviceLifeId) {
                bean.setNameValue(setting.getService_life_value());
                break;
            }
        }

        int manageUserId = setting.getManage_user_id();
        for (int i = 0; i < fields.size(); i++) {
            AssetRepairNew.SettingBean.FieldsBean bean = fields.get(i);
            if (bean.getId() == manageUserId) {
                bean.setNameValue(setting.getManage_user_text());
                // The manager keeps both a display text and a hidden value, which are submitted
                // unchanged unless the row is edited.
                bean.setHiddenValue(setting.getManage_user_value());
                break;
            }
        }

        int userNameId = setting.getUse_user_name_id();
        for (int i = 0; i < fields.size(); i++) {
            AssetRepairNew.SettingBean.FieldsBean bean = fields.get(i);
            if (bean.getId() == userNameId) {
                bean.setNameValue("");
                bean.setHiddenValue("");
                List<BaseStruct> listOption = new ArrayList<>();
                List<AssetRepairNew.SettingBean.UseUserValueBean> list = setting.getUse_user_value();
                if (ValidateUtil.isListValid(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        AssetRepairNew.SettingBean.UseUserValueBean data = list.get(j);
                        // Each use-user entry becomes one picker option of user id and user name.
                        listOption.add(new BaseStruct(data.getUse_user_id(), data.getUse_user_name()));
                    }
                }
                bean.setListOption(listOption);
                break;
            }
        }

        int deptNameId = setting.getUse_dept_name_id();
        for (int i = 0; i < fields.size(); i++) {
            AssetRepairNew.SettingBean.FieldsBean bean = fields.get(i);
            if (bean.getId() == deptNameId) {
                bean.setNameValue("");
                bean.setHiddenValue("");
                List<BaseStruct> listOption = new ArrayList<>();
                List<AssetRepairNew.SettingBean.UseDeptValueBean> list = setting.getUse_dept_value();
                if (ValidateUtil.isListValid(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        AssetRepairNew.SettingBean.UseDeptValueBean data = list.get(j);
                        // Null department entries are skipped rather than added as options.
                        if (data != null) {
                            listOption.add(new BaseStruct(data.getUse_dept_id(), data.getUse_dept_name()));
                        }
                    }
                }
                bean.setListOption(listOption);
                break;
            }
        }

        int placeId = setting.getStorage_place_id();
        for (int i = 0; i < fields.size(); i++) {
            AssetRepairNew.SettingBean.FieldsBean bean = fields.get(i);
            if (bean.getId() == placeId) {
                bean.setNameValue("");
                bean.setHiddenValue("");
                List<BaseStruct> listOption = new ArrayList<>();
                List<AssetRepairNew.SettingBean.StoragePlaceValueBean> list = setting.getStorage_place_value();
                if (ValidateUtil.isListValid(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        AssetRepairNew.SettingBean.StoragePlaceValueBean data = list.get(j);
                        // Storage places have no id here, so each one gets id 0 and is kept only
                        // when its place text is non-null.
                        if (data.getStorage_place() != null) {
                            listOption.add(new BaseStruct(0, data.getStorage_place()));
                        }
                    }
                }
                bean.setListOption(listOption);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            // Submission needs a configured process, because findNextProcess reads its id.
            if (assetRepair.getSetting().getProcess() != null) {
                findNextProcess();
            } else {
                UiUtils.showError(context, "无法提交：未设置流程");
            }
        }
    }

    private void findNextProcess() {
        OA_FindTaskNewProcessNext reqData = new OA_FindTaskNewProcessNext();
        reqData.setProcess_id(assetRepair.getSetting().getProcess().getId());
        // Copies the current form state back into the field beans, which are the same objects the
        // settings list holds.
        for (int i = 0; i < llContent.getChildCount(); i++) {
            View child = llContent.getChildAt(i);
            // Only rows tagged by addViews are read; any other child is skipped.
            if (!(child.getTag() instanceof AssetRepairNew.SettingBean.FieldsBean)) continue;
            AssetRepairNew.SettingBean.FieldsBean bean = (AssetRepairNew.SettingBean.FieldsBean) child.getTag();
            EditText etValue = child.findViewById(R.id.et_value);
            TextView tvValue = child.findViewById(R.id.tv_value);
            // A visible EditText means a free-text field, so its text is always taken, even when
            // empty.
            if (etValue.getVisibility() == View.VISIBLE) {
                bean.setNameValue(etValue.getText().toString());
            } else if (tvValue.getTag() != null) {
                bean.setNameValue(tvValue.getText().toString());
                bean.setHiddenValue(tvValue.getTag().toString());
            }
        }
        // Sends the fields as filled by handleData and the form, serialised to a JSON string.
        reqData.setFieldDescs(JSON.toJSONString(assetRepair.getSetting().getFields()));

        Req.setData(reqData);
        observable = RetrofitManager.builder().getService().findTaskNewProcessNext(Req);
        cb = (IResponse) dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            OAProcess nextData = JSON.parseObject(json, OAProcess.class);

            // Submits directly when no manual routing choice is needed, that is when every next
            // step is automatic or exactly one distinct operator exists. Otherwise the user picks
            // the routing in OAProcessActivity.
            if (checkIsOnlyAuto(nextData) || checkOnlyOnePerson(nextData)) {
                submit(nextData);
            } else {
                Intent intent = new Intent();
                intent.putExtra("nextData", json);
                intent.putExtra("isNew", true);
                intent.setClass(context, OAProcessActivity.class);
                // Opened with request code 100, passing the next-step data as the raw JSON string.
                startActivityForResult(intent, 100);
            }
        };
        startRequest(true);
    }

    /**
     * Builds the submit payload from the next-step data, with SMS turned off and the next steps
     * serialised to JSON.
     */
    private void submit(OAProcess nextData) {
        OA_SubmitTaskNew reqData = new OA_SubmitTaskNew();
        reqData.setSms(false);
        reqData.setProcessId(nextData.getProcessId());
        reqData.setAutoUpdateIndex(nextData.isAutoIndexUpdate());
        reqData.setContent(nextData.getContent());
        reqData.setCopyPerson(nextData.getCopyPerson());
        reqData.setProcesses(JSON.toJSONString(nextData.getProcessNexts()));
        reqData.setAssetId(assetId);

        Req.setData(reqData);
        observable = RetrofitManager.builder().getService().submitTaskNew(Req);
        AssetRepairActivity activity = this;
        // On success the screen reports RESULT_OK to its caller and closes.
        cb = (IResponse) dcRsp -> {
            UiUtils.showSuccess(activity.context, "提交成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        };
        startRequest(true);
    }

    /**
     * 检测下一步是否全部为自动流转，方便自动提交
     */
    private boolean checkIsOnlyAuto(OAProcess nextData) {
        List<OAProcess.ProcessNextsBean> processNexts = nextData.getProcessNexts();
        // A single next step with processId 0 is also treated as automatic, even if its auto flag
        // is unset.
        if (processNexts.size() == 1 && processNexts.get(0).getProcessId() == 0) {
            return true;
        }
        // An empty list passes the size check above, skips this loop and returns true, so it
        // counts as all-automatic.
        for (OAProcess.ProcessNextsBean v : processNexts) {
            if (!v.isNextAuto()) return false;//如果下一步有不是自动的就返回
        }
        return true;
    }

    /**
     * Gathers the distinct operator ids across the next steps that are not automatic and have the
     * operator check set. For example, one step with ops ids 5 and 5 gives one entry and true,
     * while ids 5 and 7 give false.
     */
    private boolean checkOnlyOnePerson(OAProcess nextData) {
        List<OAProcess.ProcessNextsBean> processNexts = nextData.getProcessNexts();
        // Two or more next steps are never treated as a single person, even when they share one
        // operator.
        if (processNexts.size() > 1) {//只有一步也需要接着判断
            return false;
        }
        Map<Integer, String> map = new HashMap<>();
        for (OAProcess.ProcessNextsBean v : processNexts) {
            if (!v.isNextAuto() && v.isCheckOp()) {//非自动的，而且只有操作人，才有可能只有一个人
                for (OAProcess.ProcessNextsBean.OpsBean opsBean : v.getOps()) {
                    // When an id appears more than once, the first name seen for it is kept.
                    if (!map.containsKey(opsBean.getId())) {
                        map.put(opsBean.getId(), opsBean.getName());
                    }
                }
            }
        }
        // No qualifying steps leaves the map empty and returns false.
        return map.size() == 1;
    }

}

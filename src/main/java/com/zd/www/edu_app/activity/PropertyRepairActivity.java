/*
 * Builds and submits an asset repair request form for the asset whose id arrives in the "assetId"
 * intent extra. Startup fetches the form settings, then handleData copies the asset's own values
 * and option lists into the field beans, and addViews inflates one row per field into llContent.
 * On submit, findNextProcess copies each row's current text and chosen id back into the bean
 * tagged on that row. It then asks the server for the next workflow steps and either submits at
 * once or opens OaProcessActivity so the user can choose. Each request overwrites the inherited
 * Req, observable and callbacks before calling startRequest, so only one request is set up at a
 * time.
 */
package com.zd.www.edu_app.activity;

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
import com.google.gson.Gson;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssetRepairNew;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OA_FindTaskNewProcessNext;
import com.zd.www.edu_app.bean.OAProcess;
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

public class PropertyRepairActivity extends BaseActivity {

    private LinearLayout llContent;
    /**
     * Defaults to 0 when the launching intent carries no "assetId" extra, and is then sent to the
     * server as is.
     */
    private int assetId;
    /**
     * Set only by the success callback of getRepairData; onClick and findNextProcess read its
     * setting and fields from here.
     */
    private AssetRepairNew assetRepair;
    /**
     * Replaced by a newly built picker on every showPicker call.
     */
    private OptionsPickerView pvOptions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_property_repair);

        setTitle("资产报修");
        // initView runs first so that llContent and the submit listener exist before the request
        // started by initData can call back into addViews.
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
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getRepairData(Req);
        // Converts the response data to a JSON string and parses it again, so the untyped payload
        // is mapped onto AssetRepairNew.
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                assetRepair = JSON.parseObject(json, AssetRepairNew.class);

                // handleData must run before addViews, because rows copy nameValue and listOption
                // from the beans when they are inflated.
                handleData();
                
                addViews();
            }
        };
        // The form cannot be built without the settings, so a failed load shows the server's
        // prompt and closes the screen.
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Inflates one row per field, in the order the settings list them.
     */
    private void addViews() {

        List<AssetRepairNew.SettingBean.FieldsBean> list = assetRepair.getSetting().getFields();

        for (int i = 0; i < list.size(); i++) {

            AssetRepairNew.SettingBean.FieldsBean bean = list.get(i);

            View view = getLayoutInflater().inflate(R.layout.item_asset_repair, null);
            // The bean is kept as the row's tag; findNextProcess uses it to map the row back to
            // its field on submit.
            view.setTag(bean);

            ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getName());
            TextView tvValue = view.findViewById(R.id.tv_value);
            // Both views receive the value, and only visibility decides which one is shown and
            // later read back.
            tvValue.setText(bean.getNameValue());
            EditText etValue = view.findViewById(R.id.et_value);
            etValue.setText(bean.getNameValue());

            //判断是否存在字典
            List<BaseStruct> listOption = bean.getListOption();
            // Fields that have option lists (user, department and storage place, after handleData)
            // become tap-to-pick TextViews.
            if (ValidateUtil.isListValid(listOption)) {
                //存在字典
                tvValue.setVisibility(View.VISIBLE);
                etValue.setVisibility(View.GONE);

                tvValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPicker(tvValue, listOption);
                    }
                });

            } else {
                //没有字典
                //判断是否有选择框
                String format = bean.getFormat();
                // An empty format gives a free-text EditText; any other format string is passed to
                // SelectorUtil to open a selector.
                if (format.equals("")) {
                    //没有选择框
                    etValue.setVisibility(View.VISIBLE);
                    tvValue.setVisibility(View.GONE);
                } else {
                    //有选择框
                    tvValue.setVisibility(View.VISIBLE);
                    etValue.setVisibility(View.GONE);

                    tvValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectorUtil.showSelector(context, "请选择", format, "", "", tvValue, new SelectPeopleCallback() {
                                @Override
                                public void fun(String name, String id) {
                                    tvValue.setText(name);
                                    // The selected id is kept as the tag, and findNextProcess
                                    // copies it into hiddenValue.
                                    tvValue.setTag(id);
                                }
                            });
                        }
                    });
                }
            }


            // Adds a 40-unit bottom margin between rows.
            UiUtils.setMargins(view, 0, 0, 0, 40);

            llContent.addView(view);
        }
    }

    /**
     * Builds a single-column picker over listData. On confirm, the item at options1 is cast to
     * BaseStruct, its name is shown in tv, and its id is stored as a string tag. For example, a
     * storage place option created with id 0 leaves the tag "0".
     */
    public void showPicker(TextView tv, List<?> listData) {

        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                BaseStruct data = (BaseStruct) listData.get(options1);

                tv.setText(data.getName());
                tv.setTag("" + data.getId());
            }
        }).setTitleText("请选择")
                .setContentTextSize(16)
                .setDividerColor(Color.LTGRAY)
                .isDialog(true)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true) //切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0x99000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();

        // Only one list is given, so only options1 carries a selection.
        pvOptions.setPicker(listData);
        pvOptions.show();
    }

    /**
     * 处理数据
     */
    private void handleData() {

        // Each block finds the first field whose id matches one of the setting's *_id values and
        // fills it; the break stops at that first match. Name, number and type get their value,
        // with a hidden id for the type and clearing for the others. Date and service life set
        // only nameValue. User, department and place are cleared and given option lists, so
        // addViews renders them as pickers.
        AssetRepairNew.SettingBean setting = assetRepair.getSetting();
        List<AssetRepairNew.SettingBean.FieldsBean> fields = setting.getFields();

        int assetNameId = setting.getAsset_name_id();
        for (int i = 0; i < fields.size(); i++) {
            AssetRepairNew.SettingBean.FieldsBean bean = fields.get(i);
            if (bean.getId() == assetNameId) {
                bean.setNameValue(setting.getAsset_name_value());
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
                // Turns the numeric type value into the hidden string, e.g. 3 becomes "3".
                bean.setHiddenValue(setting.getAsset_type_value() + "");
                break;
            }
        }

        int purchaseDateId = setting.getPurchase_date_id();
        for (int i = 0; i < fields.size(); i++) {
            AssetRepairNew.SettingBean.FieldsBean bean = fields.get(i);
            if (bean.getId() == purchaseDateId) {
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
                // Each using user becomes an option whose id is use_user_id and whose label is
                // use_user_name.
                List<AssetRepairNew.SettingBean.UseUserValueBean> list = setting.getUse_user_value();
                if (ValidateUtil.isListValid(list)) {
                    for (int j = 0; j < list.size(); j++) {
                        AssetRepairNew.SettingBean.UseUserValueBean data = list.get(j);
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
                        // Null department entries are skipped so that no option is built from
                        // them.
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
                        if (data.getStorage_place() != null) {
                            // Storage places carry no id, so every option gets 0 and only the
                            // place text tells them apart.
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

        int id = v.getId();
        if (id == R.id.btn_submit) {

            // Submitting needs a workflow configured in the settings; without one the user gets an
            // error and no request is sent.
            if (assetRepair.getSetting().getProcess() != null) {
                findNextProcess();
            } else {
                UiUtils.showError(context, "无法提交：未设置流程");
            }

        }
    }

    /**
     * Gathers the form into field descriptions, asks the server for the next steps of the
     * configured process, and routes by the answer.
     */
    private void findNextProcess() {


        OA_FindTaskNewProcessNext reqData = new OA_FindTaskNewProcessNext();
        //processId
        reqData.setProcess_id(assetRepair.getSetting().getProcess().getId());

        // The fields are sent with the values currently shown or entered in the form.
        for (int i = 0; i < llContent.getChildCount(); i++) {
            View child = llContent.getChildAt(i);
            // Skips any child of llContent that is not a row tagged with a field bean.
            if (!(child.getTag() instanceof AssetRepairNew.SettingBean.FieldsBean)) {
                continue;
            }
            AssetRepairNew.SettingBean.FieldsBean bean = (AssetRepairNew.SettingBean.FieldsBean) child.getTag();
            EditText etValue = child.findViewById(R.id.et_value);
            TextView tvValue = child.findViewById(R.id.tv_value);
            // A visible EditText means free text. Otherwise the TextView's label is used, and its
            // tag only if the user chose something, so an untouched picker keeps the hiddenValue
            // handleData set.
            if (etValue.getVisibility() == View.VISIBLE) {
                bean.setNameValue(etValue.getText().toString());
            } else {
                bean.setNameValue(tvValue.getText().toString());
                if (tvValue.getTag() != null) {
                    bean.setHiddenValue(tvValue.getTag().toString());
                }
            }
        }
        // Sends every field bean, including those with no row, as a JSON string.
        reqData.setFieldDescs(JSON.toJSONString(assetRepair.getSetting().getFields()));
        Req.setData(reqData);
        observable = RetrofitManager.builder().getService().findTaskNewProcessNext(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response is serialized with Gson and parsed with fastjson, and the same
                // string is passed on to OaProcessActivity as "nextData".
                String json = new Gson().toJson(dcRsp.getData());

                OAProcess nextData = JSON.parseObject(json, OAProcess.class);

                // checkIsOnlyAuto is tested first, so checkOnlyOnePerson runs only when some step
                // is not automatic.
                if (checkIsOnlyAuto(nextData) || checkOnlyOnePerson(nextData)) {
                    //1.当下一步全是自动流程-即只有process_id = 0的时候，无需选择直接提交
                    //2.当下一步中只有一个人选择时，直接提交
                    submit(nextData);
                } else {
                    //其他情况进入流程选择页面
                    Intent intent = new Intent();
                    intent.putExtra("nextData", json);//json解析 OAProcess
                    intent.putExtra("isNew", true);
                    intent.setClass(context, OaProcessActivity.class);
                    // Request code 100 together with "isNew" true starts the process-choice screen
                    // for a new task.
                    startActivityForResult(intent, 100);
                    
                }
            }
        };
        startRequest(true);
    }

    /**
     * Submits straight away with the server's proposed next steps, without SMS notice, and passes
     * the process id, content, copy list and auto-index flag through unchanged.
     */
    private void submit(OAProcess nextData) {
        OA_SubmitTaskNew reqData = new OA_SubmitTaskNew();
        reqData.setSms(false);
        reqData.setProcessId(nextData.getProcessId());
        reqData.setAutoUpdateIndex(nextData.isAutoIndexUpdate());
        reqData.setContent(nextData.getContent());

        reqData.setCopyPerson(nextData.getCopyPerson());

        reqData.setProcesses(JSON.toJSONString(nextData.getProcessNexts()));

        Req.setData(reqData);
        observable = RetrofitManager.builder().getService().submitTaskNew(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {

                UiUtils.showSuccess(context, "提交成功");
                // Reports RESULT_OK to the screen that started this one, then closes.
                setResult(RESULT_OK);
                finish();

            }
        };
        startRequest(true);
    }

    /**
     * Returns true when the only next step has processId 0, or when every step is marked
     * next-auto. An empty step list also returns true, because the loop never finds a non-auto
     * step.
     */
    private boolean checkIsOnlyAuto(OAProcess nextData) {
        List<OAProcess.ProcessNextsBean> processNexts = nextData.getProcessNexts();
        if (processNexts.size() == 1 && processNexts.get(0).getProcessId() == 0) {
            return true;
        }
        for (OAProcess.ProcessNextsBean v : processNexts) {
            if (!v.isNextAuto()) {//当流程中有一个不是自动步骤时，则返回false
                return false;
            }
        }
        return true;
    }

    /**
     * 检查流程中是否只有一个人可以选择
     */
    private boolean checkOnlyOnePerson(OAProcess nextData) {
        // With more than one step, returns false at once. Otherwise it collects the distinct op
        // ids of steps that are neither auto nor free of an op check, and returns true only for
        // exactly one id. For example, ops [5, 5] give true, [5, 7] give false, and no ops give
        // false.
        List<OAProcess.ProcessNextsBean> processNexts = nextData.getProcessNexts();

        //下一步多于一个步骤时，则无需再次判断
        if (processNexts.size() > 1) {
            return false;
        }

        //下一步只有一个步骤时，判断是否流程中只有一个人
        // 注意：一个人可以是多个流程的负责人
        Map<Integer, String> map = new HashMap<>();
        //判断下一步中的所有人员（所有op）
        for (OAProcess.ProcessNextsBean v : processNexts) {
            if (v.isNextAuto() || !v.isCheckOp()) {
                //自动流程和无需选择人的流程
                continue;
            }
            //获取流程的负责人
            List<OAProcess.ProcessNextsBean.OpsBean> ops = v.getOps();
            for (OAProcess.ProcessNextsBean.OpsBean opsBean : ops) {
                // Keeps the first name seen for each id, so one person listed twice counts once.
                if (!map.containsKey(opsBean.getId())) {
                    map.put(opsBean.getId(), opsBean.getName());
                }
            }
        }

        //判断是否只有一个人可以选择
        return map.size() == 1;
    }
}

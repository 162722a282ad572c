/*
 * Bottom sheet that lets the user pick one dangerous-chemical item for the form field described by
 * an OAItem, and hands the chosen id and name to an IdsNamesCallback. On create it loads the
 * register types with their material types and takes the first of each as filters. getList then
 * fetches the items for those filters and fills the RadioGroup with a heading per group and a
 * radio button per item. The two filter buttons open single-choice selectors that change
 * registerTypeBean or materialTypeBean and reload the list. The chosen item is kept in selectedId
 * and selectedName, not in the group, so it stays set across reloads.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssetTypeResult;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择危化品
 *
 */
@SuppressLint("ViewConstructor")
public class SelectDangerousChemicalPopup extends BottomPopupView {
    /**
     * Holds the group headings and radio buttons, and also the empty or error prompt; getList
     * empties and refills it on every load.
     */
    RadioGroup rg;
    Context context;

    /**
     * Starts as the field's current name value, so a matching item is checked again when the list
     * is built; checking a radio button then overwrites it.
     */
    String selectedName; //已经选择
    /**
     * Null until a radio button is checked, and that is what the submit button tests; a reload of
     * the list does not reset it.
     */
    Integer selectedId;//已经选择
    private OAItem oaItem;
    /**
     * Register types from the server; getTypeData gives each one a leading 全部 entry in its
     * material list.
     */
    private List<AssetTypeResult.ValuesBean> listRegisterType;
    /**
     * Material types of the register type now chosen; never empty once set, because of that
     * leading entry.
     */
    private List<AssetTypeResult.ValuesBean.MaterialTypeListBean> listMaterialType;
    private AssetTypeResult.ValuesBean registerTypeBean;// 登记类型
    private AssetTypeResult.ValuesBean.MaterialTypeListBean materialTypeBean;// 物资类型
    private IdsNamesCallback callback;

    public SelectDangerousChemicalPopup(Context context, OAItem oaItem, IdsNamesCallback callback) {
        super(context);
        this.context = context;
        this.oaItem = oaItem;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first so that rg exists before either request writes to it.
        initView();
        initData();
    }

    private void initData() {
        selectedName = oaItem.getNameValue();
        getTypeData();
    }

    private void getTypeData() {
        // Builds the request envelope from the logged-in user's id, area id and ukey held in
        // ConstantsData.loginData; getList builds its request the same way.
        DcReq bestDcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        // The request runs on a new thread and the result is delivered on the main thread, so
        // onNext can touch views.
        RetrofitManager.builder().getService()
                .selAssetTypeWithDangerousMaterialType(bestDcReq).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (rsp == null || rsp.getData() == null || rsp.getHead() == null) {
                            return;
                        }
                        if (rsp.getRsphead().getCode() == 0) {
                            // The untyped payload is serialized and parsed again with fastjson to
                            // turn it into an AssetTypeResult.
                            AssetTypeResult assetTypeResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), AssetTypeResult.class);
                            listRegisterType = assetTypeResult.getValues();
                            //手动加一个全部
                            for (AssetTypeResult.ValuesBean value : listRegisterType) {
                                // A missing or empty material list is replaced by a new list
                                // stored back on the type, so the 全部 entry always has a list to go
                                // into.
                                List<AssetTypeResult.ValuesBean.MaterialTypeListBean> materialTypeList = value.getMaterialTypeList();
                                if (!ValidateUtil.isListValid(materialTypeList)) {
                                    materialTypeList = new ArrayList<>();
                                    value.setMaterialTypeList(materialTypeList);
                                }
                                // Inserted at index 0 with a null id; e.g. a type with materials
                                // [A, B] ends up with [全部, A, B], and a type with none ends up
                                // with [全部].
                                materialTypeList.add(0, new AssetTypeResult.ValuesBean.MaterialTypeListBean("全部", null));
                            }
                            //默认选中
                            if (ValidateUtil.isListValid(listRegisterType)) {
                                // Defaults to the first register type and its 全部 entry; get(0) on
                                // the material list cannot fail because of the insertion above.
                                registerTypeBean = listRegisterType.get(0);
                                listMaterialType = registerTypeBean.getMaterialTypeList();
                                materialTypeBean = listMaterialType.get(0);
                            }
                            // Runs even when no register types came back, and in that case both
                            // filter ids are sent as null.
                            getList();
                        } else {
                            // A non-zero code shows the server's prompt inside the group, or 查无数据
                            // when the prompt is empty.
                            String prompt = rsp.getRsphead().getPrompt();
                            prompt = !ValidateUtil.isStringValid(prompt) ? "查无数据" : prompt;
                            UiUtils.setViewGroupEmpty(context, rg, prompt);
                        }
                    }
                });
    }

    private void getList() {
        DcReq bestDcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jsonObject = new JSONObject();
        // A null bean sends a null id; the default 全部 material entry also sends null for
        // materialTypeId.
        jsonObject.put("assetTypeId", registerTypeBean == null ? null : registerTypeBean.getId());
        jsonObject.put("materialTypeId", materialTypeBean == null ? null : materialTypeBean.getId());
        bestDcReq.setData(jsonObject);
        RetrofitManager.builder().getService()
                .selDangerousAssetMaterial(bestDcReq).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Opens a loading dialog that onNext, onCompleted and onError each close.
                        UiUtils.startLoading(context, "正在获取数据...");
                    }

                    @Override
                    public void onCompleted() {
                        UiUtils.stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.stopLoading();
                        UiUtils.showError(context, e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        UiUtils.stopLoading();
                        // Clears the previous result first, so a reload never leaves old buttons
                        // next to new ones.
                        rg.removeAllViews();
                        if (rsp == null || rsp.getRsphead() == null) {
                            UiUtils.setViewGroupEmpty(context, rg, "查无数据");
                            return;
                        }
                        if (rsp.getRsphead().getCode() == 0) {
                            String dataStr = JSON.toJSONString(rsp.getData());
                            JSONObject dataJo = JSON.parseObject(dataStr);
                            // values is read as a JSON object whose keys are group headings and
                            // whose values are arrays of items with id, name and detail.
                            JSONObject valuesJo = (JSONObject) dataJo.get("values");
                            if (ValidateUtil.isJoValid(valuesJo)) {
                                for (String typeStr : valuesJo.keySet()) {
                                    // Each key becomes a heading row 45dp high, placed directly in
                                    // the RadioGroup ahead of its items.
                                    TextView tvTip = new TextView(context);
                                    tvTip.setText(typeStr);
                                    tvTip.setBackgroundColor(0xffebf5ff);
                                    tvTip.setTextSize(17);
                                    tvTip.setTextColor(0xff4da8ff);
                                    tvTip.setPadding(35, 30, 0, 30);
                                    UiUtils.setWidthAndHeight(tvTip, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                                    rg.addView(tvTip);

                                    JSONArray valueJa = valuesJo.getJSONArray(typeStr);
                                    if (ValidateUtil.isJaValid(valueJa)) {
                                        for (int i = 0; i < valueJa.size(); i++) {
                                            JSONObject vaoluesJo2 = (JSONObject) valueJa.get(i);
                                            Integer id = vaoluesJo2.getInteger("id");
                                            String name = vaoluesJo2.getString("name");
                                            String detail = vaoluesJo2.getString("detail");
                                            // The button shows detail, but checking it records id
                                            // and name, so the callback gets name and not the
                                            // displayed text.
                                            RadioButton rb = new RadioButton(context);
                                            rb.setText(detail);
                                            // Each button captures its own id and name; only the
                                            // checked event stores them, and unchecking the
                                            // previous button leaves the fields as they are.
                                            rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                                if (isChecked) {
                                                    selectedId = id;
                                                    selectedName = name;
                                                }
                                            });
                                            rb.setPadding(0, 30, 0, 30);
                                            UiUtils.setMargins(rb, 30, 0, 0, 0);
                                            rg.addView(rb);
                                            //如果已经选中，回显
                                            if (selectedName != null && selectedName.equals(name)) {
                                                // Must follow addView: RadioGroup gives a child that
                                                // has no id a generated one when it is added, and
                                                // check fires the button's listener, which also
                                                // fills selectedId.
                                                rg.check(rb.getId());
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A missing or empty values object shows 查无数据.
                                UiUtils.setViewGroupEmpty(context, rg, "查无数据");
                            }
                        } else {
                            String prompt = rsp.getRsphead().getPrompt();
                            prompt = !ValidateUtil.isStringValid(prompt) ? "查无数据" : prompt;
                            UiUtils.setViewGroupEmpty(context, rg, prompt);
                        }
                    }
                });
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(String.format("请选择%s", oaItem.getFieldName()));
        rg = findViewById(R.id.rg);
        findViewById(R.id.btn_register_type).setOnClickListener((v) -> {
            selectRegisterType();
        });
        findViewById(R.id.btn_material_type).setOnClickListener((v) -> {
            selectMaterialType();
        });
        findViewById(R.id.btn_clear).setOnClickListener((v) -> {
            // Clearing closes the popup and reports empty strings for both id and name, whatever
            // is selected.
            dismiss();
            callback.fun("", "");
        });
        findViewById(R.id.btn_submit).setOnClickListener((v) -> {
            // Only selectedId is tested, so a preset selectedName alone is not enough unless a
            // matching button was checked.
            if (selectedId == null) {
                UiUtils.showInfo(context, String.format("请选择%s", oaItem.getFieldName()));
                return;
            }
            dismiss();
            // The id is passed as its decimal string.
            callback.fun(selectedId + "", selectedName);
        });
    }

    private void selectRegisterType() {
        // listRegisterType stays null until getTypeData succeeds, so before that the button only
        // shows 查无数据.
        if (ValidateUtil.isListValid(listRegisterType)) {
            String[] stringArray = DataHandleUtil.list2StringArray(listRegisterType);
            // Preselects the current type by its type name, passing an empty string when none is
            // set.
            int checkedPosition = SelectorUtil.getCheckedPosition(registerTypeBean == null ? "" : registerTypeBean.getType_name(), stringArray);
            SelectorUtil.showSingleSelector(context, "请选择登记类型", stringArray, null, checkedPosition, true, (position, obj) -> {
                registerTypeBean = listRegisterType.get(position);
                listMaterialType = registerTypeBean.getMaterialTypeList();
                // Changing the register type resets the material filter to the new type's first
                // entry, 全部, before the reload.
                materialTypeBean = listMaterialType.get(0);
                getList();
            });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }

    private void selectMaterialType() {
        if (ValidateUtil.isListValid(listMaterialType)) {
            String[] stringArray = DataHandleUtil.list2StringArray(listMaterialType);
            int checkedPosition = SelectorUtil.getCheckedPosition(materialTypeBean == null ? "" : materialTypeBean.getName(), stringArray);
            SelectorUtil.showSingleSelector(context, "请选择物资类型", stringArray, null, checkedPosition, true, (position, obj) -> {
                // Only the material filter changes; the register type stays and the list is
                // reloaded.
                materialTypeBean = listMaterialType.get(position);
                getList();
            });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 90% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_dangerous_chemical;
    }
}

/*
 * Bottom popup for picking one experiment subject, narrowed by campus area, grade and teaching
 * material. On creation it first loads the filter options and picks default filters, then queries
 * subjects for the current filters and draws them into the radio group as header rows, each
 * followed by its choice rows. Picking another filter stores it and queries again, rebuilding the
 * list. Submitting closes the popup and passes the checked row's name and id to the callback, or
 * two empty strings when nothing is checked.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.GroupPerson;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.callback.SelectPeopleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：选择实验课题
 */
@SuppressLint("ViewConstructor")
public class SelectExperimentSubjectPopup extends BottomPopupView {

    private Context context;

    private BasePopupView loading;
    private RadioGroup rg;

    /**
     * Its hidden value is compared with each subject id to preselect a row, so in single mode it
     * and its hidden value must not be null once subjects are shown.
     */
    OAItem data;
    SelectPeopleCallback callback;
    /**
     * Sent unchanged as experimentTypeId on every subject query.
     */
    String typeId;

    /**
     * The area, grade and material option lists come from the options response; grades and
     * materials get a leading "全部" entry with a null id.
     */
    private List<IdNameBean> areas;
    private List<IdNameBean> grades;
    private List<IdNameBean> materials;
    private JSONObject values;
    private OAItem defaultCampus;
    /**
     * The current filter choices, read by getData; a null choice or the "全部" entry sends a null id
     * for that filter.
     */
    private IdNameBean areaBean;
    private IdNameBean gradeBean;
    private IdNameBean materialBean;

    /**
     * True builds RadioButton rows, false builds CheckBox rows; getSelected reads only
     * RadioButtons.
     */
    private boolean isSingle = true;

    public SelectExperimentSubjectPopup(Context context,
                                        OAItem data, String typeId,
                                        OAItem defaultCampus,
                                        SelectPeopleCallback callback) {
        super(context);
        this.context = context;
        this.data = data;
        this.callback = callback;
        this.typeId = typeId;
        this.defaultCampus = defaultCampus;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are bound first so rg and the click handlers exist before any response arrives.
        initView();
        initData();
    }

    private void initData() {
        getOptions();
    }

    /**
     * Loads the area, grade and material options and sets the default filters, then chains into
     * getData so the subject list is loaded once.
     */
    private void getOptions() {
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey());

        RetrofitManager
                .builder()
                .getService()
                .selMultiAreas(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading popup opens before the request is sent and is closed on a
                        // result or an error.
                        startLoading();
                    }

                    @Override
                    public void onCompleted() {
                        stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // On failure the message is shown and the popup stays open with whatever
                        // rows it had.
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        stopLoading();
                        // A response without data or head closes the whole popup, and no subject
                        // query follows.
                        if (rsp == null
                                || rsp.getData() == null
                                || rsp.getHead() == null) {
                            dismiss();
                            return;
                        }

                        // Options are parsed only on code 0; on any other code getData still runs,
                        // with filters still null on first load.
                        if (rsp.getRsphead().getCode() == 0) {
                            grades = JSONUtils.getList(rsp.getData(),
                                    "gradeObjectList",
                                    IdNameBean.class);

                            if (!ValidateUtil.isListValid(grades)){
                                grades = new ArrayList<>();
                            }
                            // Example: the server returns [Grade 1, Grade 2], which becomes [全部,
                            // Grade 1, Grade 2] with index 0, meaning no grade filter, chosen as
                            // default.
                            grades.add(0, new IdNameBean(null, "全部"));

                            gradeBean = grades.get(0);

                            areas = JSONUtils.getList(rsp.getData(),
                                    "values",
                                    IdNameBean.class);
                            if (ValidateUtil.isListValid(areas)){
                                if (defaultCampus != null &&
                                        defaultCampus.getNameValue() != null){
                                    // Area names must be distinct here, because Collectors.toMap
                                    // throws IllegalStateException on a duplicate key.
                                    Map<String, IdNameBean> tmp = areas.stream()
                                            .collect(Collectors.toMap(IdNameBean::getName,
                                                    bean -> bean));
                                    IdNameBean tmpBean = tmp.get(defaultCampus.getNameValue());
                                    // When no area has the default campus's name, areaBean is left
                                    // as it is and the next step falls back.
                                    if (tmpBean != null){
                                        areaBean = tmpBean;
                                    }
                                }

                                // Without a matching default the first area is used; if the area
                                // list is empty areaBean stays null and multiAreaId is sent as
                                // null.
                                if (areaBean == null){
                                    areaBean = areas.get(0);
                                }
                            }

                            materials = JSONUtils.getList(rsp.getData(),
                                    "teachingMaterialList",
                                    IdNameBean.class);

                            if (!ValidateUtil.isListValid(materials)){
                                materials = new ArrayList<>();
                            }
                            materials.add(0, new IdNameBean(null, "全部"));

                            materialBean = materials.get(0);
                        }

                        // Runs whether or not the options were parsed, so the subject list is
                        // always requested after the options reply.
                        getData();
                    }
                });
    }

    /**
     * Queries subjects for the type and the three current filters; called on first load and after
     * each filter change.
     */
    private void getData(){
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("experimentTypeId", typeId);
        jo.put("multiAreaId", areaBean == null ? null : areaBean.getId());
        jo.put("gradeObjectId", gradeBean == null ? null : gradeBean.getId());
        jo.put("teachingMaterialId", materialBean == null ? null : materialBean.getId());
        req.setData(jo);

        RetrofitManager
                .builder()
                .getService()
                .selByMultiAreaIdAndTypeId(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        startLoading();
                    }

                    @Override
                    public void onCompleted() {
                        stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        UiUtils.showInfo(context,  "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        stopLoading();
                        if (rsp == null
                                || rsp.getData() == null
                                || rsp.getHead() == null) {
                            dismiss();
                            return;
                        }

                        if (rsp.getRsphead().getCode() == 0){
                            // Serialising and reparsing turns the response data, whatever its
                            // runtime type, into a fastjson JSONObject so its "values" object can
                            // be read.
                            JSONObject r = JSON.parseObject(JSON.toJSONString(rsp.getData()));
                            // Maps each group heading to an array of subject objects that carry
                            // "id" and "name".
                            values = r.getJSONObject("values");

                            if (ValidateUtil.isJoValid(values)){
                                showData();
                            }else {
                                // An empty or missing values object replaces the list with a
                                // message instead of subject rows.
                                showEmpty("查无相关实验课题");
                            }
                        }else {
                            showEmpty("查无相关实验课题");
                        }
                    }
                });
    }

    /**
     * Clears the group, then for each heading adds a header TextView followed by one row per
     * subject in that heading's array.
     */
    private void showData(){
        rg.removeAllViews();
        Set<String> keySet = values.keySet();
        if (keySet.size() > 0){
            for (String key:keySet){
                TextView tv = new TextView(context);
                tv.setText(key);
                tv.setBackgroundColor(0xFFEBF5FF);
                tv.setTextColor(0xFF4DA8FF);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(18);
                tv.setPadding(50, 0, 0, 0);
                UiUtils.setWidthAndHeight(tv, -1, DensityUtil.dip2px(context, 47));
                rg.addView(tv);

                // This local array shadows the field, so the field is reached through this.values.
                JSONArray values = this.values.getJSONArray(key);
                if (ValidateUtil.isJaValid(values)){
                    for (int i=0; i<values.size(); i++){
                        JSONObject value = (JSONObject) values.get(i);
                        // RadioButtons added straight to the RadioGroup are kept mutually
                        // exclusive by the group, even with header TextViews between them.
                        if (isSingle){
                            RadioButton rb = new RadioButton(context);
                            rb.setText(value.getString("name"));
                            // The integer id stored here is read back by getSelected through
                            // toString.
                            rb.setTag(R.id.tag_id, value.getInteger("id"));
                            UiUtils.setWidthAndHeight(rb, -1, -2);
                            UiUtils.setMargins(rb, 30, 0, 0, 0);
                            rb.setPadding(0, DensityUtil.dip2px(context, 15),
                                    0, DensityUtil.dip2px(context, 15));
                            rg.addView(rb);

                            //默认选中
                            if (data
                                    .getHiddenValue()
                                    .equals(value.getInteger("id")+"")){
                                // Example: a hidden value of "12" matches a subject whose id is
                                // 12, so that row starts checked.
                                rb.setChecked(true);
                            }
                        }else {
                            CheckBox cb = new CheckBox(context);
                            cb.setText(value.getString("name"));
                            cb.setTag(R.id.tag_id, value.getInteger("id"));
                            UiUtils.setWidthAndHeight(cb, -1, -2);
                            UiUtils.setMargins(cb, 30, 0, 0, 0);
                            cb.setPadding(0, DensityUtil.dip2px(context, 15),
                                    0, DensityUtil.dip2px(context, 15));
                            rg.addView(cb);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces every row with one centred message, so getSelected then finds no checked row and
     * submit reports empty strings.
     */
    private void showEmpty(String text){
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        UiUtils.setWidthAndHeight(tv, -1, DensityUtil.dip2px(context, 400));
        tv.setGravity(Gravity.CENTER);
        rg.removeAllViews();
        rg.addView(tv);
    }

    private void initView(){
        findViewById(R.id.btn_area).setOnClickListener(v -> selectArea());
        findViewById(R.id.btn_grade).setOnClickListener(v -> selectGrade());
        findViewById(R.id.btn_material).setOnClickListener(v -> selectMaterial());
        ScrollView sv = findViewById(R.id.scrollView);
        rg = findViewById(R.id.rg);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // The popup is dismissed before the selection is read; the rows are still in rg, so the
        // read still works.
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            dismiss();
            GroupPerson p = getSelected();
            if (p != null){
                callback.fun(p.getPersonName(), p.getPersonId());
            }else {
                // No checked row gives two empty strings rather than a null.
                callback.fun("", "");
            }
        });
    }

    /**
     * 选择区域
     */
    private void selectArea(){
        if (!ValidateUtil.isListValid(areas)){
            UiUtils.showInfo(context, "查无数据");
            return;
        }
        // Selector positions are used as indexes into areas, so the string array must keep the
        // list's order; an empty name is passed when no area is set yet.
        String[] areaList = DataHandleUtil.list2StringArray(areas);
        int areaPosition = SelectorUtil.getCheckedPosition(areaBean == null ? "" : areaBean.getName(),
                areaList);
        SelectorUtil.showSingleSelector(context, "请选择", areaList, null, areaPosition, true,
                (position, tx) -> {
                    // Storing the choice before getData makes the new query use it.
                    areaBean = areas.get(position);
                    getData();
                });
    }

    /**
     * 选择年级
     */
    private void selectGrade(){
        if (!ValidateUtil.isListValid(grades)){
            UiUtils.showInfo(context, "查无数据");
            return;
        }
        String[] gradeList = DataHandleUtil.list2StringArray(grades);
        int areaPosition = SelectorUtil.getCheckedPosition(gradeBean == null ? "" : gradeBean.getName(),
                gradeList);
        SelectorUtil.showSingleSelector(context, "请选择", gradeList, null, areaPosition, true,
                (position, tx) -> {
                    // Choosing the leading "全部" entry sets a null grade id for the next query.
                    gradeBean = grades.get(position);
                    getData();
                });
    }

    /**
     * 选择版本
     */
    private void selectMaterial(){
        if (!ValidateUtil.isListValid(materials)){
            UiUtils.showInfo(context, "查无数据");
            return;
        }
        String[] materialList = DataHandleUtil.list2StringArray(materials);
        int areaPosition = SelectorUtil.getCheckedPosition(materialBean == null ? "" : materialBean.getName(),
                materialList);
        SelectorUtil.showSingleSelector(context, "请选择", materialList, null, areaPosition, true,
                (position, tx) -> {
                    // Choosing the leading "全部" entry sets a null material id for the next query.
                    materialBean = materials.get(position);
                    getData();
                });
    }

    /**
     * 获取选中项
     * @return 选中项，无选中时为null
     */
    private GroupPerson getSelected(){
        // Children are scanned in order and the first checked RadioButton wins; header TextViews
        // and CheckBoxes are skipped.
        for (int i=0; i<rg.getChildCount(); i++){
            if (rg.getChildAt(i) instanceof RadioButton){
                RadioButton rb = (RadioButton) rg.getChildAt(i);
                if (rb.isChecked()){
                    GroupPerson gp = new GroupPerson();
                    gp.setPersonId(rb.getTag(R.id.tag_id).toString());
                    gp.setPersonName(rb.getText().toString());
                    return gp;
                }
            }
        }
        return null;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 90% of the window height, for example 1800 pixels on a 2000-pixel
        // window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
    }

    /**
     * Builds one loading popup on first use and reshows that same instance on later requests.
     */
    private void startLoading(){
        if (loading == null){
            loading = new XPopup
                    .Builder(context)
                    .asLoading("正在获取数据...")
                    .show();
        }else {
            loading.show();
        }
    }

    /**
     * Does nothing when loading never started, so it may be called from any callback.
     */
    private void stopLoading(){
        if (loading != null){
            loading.dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must hold every view id looked up in initView, or findViewById returns null
        // there.
        return R.layout.popup_select_experiment_subject;
    }
}

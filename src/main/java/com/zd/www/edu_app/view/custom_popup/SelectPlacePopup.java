/*
 * Shows a bottom sheet of places grouped under headings, loaded from the school building service
 * for one building type, and returns the single chosen place through the callback. Without a
 * selectType four type tabs appear and type 1 loads first; with one the tabs are hidden and only
 * that type is fetched. Each response replaces listAllPlace, which setPlace draws into the
 * RadioGroup and the search button filters by name without a new request. Submitting needs a
 * checked button and passes its tagged IdNameBean, which carries the place id, its group id and
 * its name.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.PalaceSel;
import com.zd.www.edu_app.callback.IdNameBeanCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择地点(选择一个地点)
 */
public class SelectPlacePopup extends BottomPopupView {
    private Context context;
    private IdNameBeanCallback callback;
    private LinearLayout llBuildingType;
    private RadioGroup rg;
    private List<PalaceSel> listAllPlace = new ArrayList<>();
    private EditText etSearch;
    /**
     * Null when built with the two-argument constructor, which is what turns the type tabs on in
     * onCreate.
     */
    private Integer selectType;
    private ScrollView scrollView;

    public SelectPlacePopup(Context context, int selectType, IdNameBeanCallback callback) {
        super(context);
        this.context = context;
        this.selectType = selectType;
        this.callback = callback;
    }

    public SelectPlacePopup(Context context, IdNameBeanCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        etSearch =findViewById(R.id.et_search);
        findViewById(R.id.iv_clear).setOnClickListener(v->etSearch.setText(""));
        findViewById(R.id.tv_search).setOnClickListener(v->{
            if (ValidateUtil.isListValid(listAllPlace)) {
                String content = etSearch.getText().toString();
                // An empty box becomes null so setPlace shows every place; the search runs only
                // once a list has loaded.
                setPlace(content.equals("")?null:content);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(v->{
            // -1 is RadioGroup's value for no checked button, so submitting with nothing chosen
            // only shows a notice and keeps the sheet open.
            if (rg.getCheckedRadioButtonId()==-1){
                UiUtils.showInfo(context,"您还未选择地点");
                return;
            }
            RadioButton rb=rg.findViewById(rg.getCheckedRadioButtonId());
            IdNameBean bean = (IdNameBean) rb.getTag();
            callback.fun(bean);
            dismiss();
        });
        llBuildingType =  findViewById(R.id.ll_building_type);
        scrollView= findViewById(R.id.scroll_view);
        rg=  findViewById(R.id.rg);
        // In tab mode, type 1 is both the tab first highlighted and the type first loaded, so the
        // two agree on opening.
        if (selectType!=null){
            llBuildingType.setVisibility(View.GONE);
            getPlace(selectType);
        }else {
            addBuildingTypeItem(new IdNameBean(1, "楼宇(场所)"));
            addBuildingTypeItem(new IdNameBean(2, "场馆(室)"));
            addBuildingTypeItem(new IdNameBean(3, "宿舍"));
            addBuildingTypeItem(new IdNameBean(4, "通道"));
            getPlace(1);
        }
    }

    private void getPlace(int buildingType) {
        //获取地点
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),ConstantsData.loginData.getUkey());
        // The building type is the only filter sent; the request runs on a new thread and its
        // results are handled on the main thread so the views can be touched.
        JSONObject param=new JSONObject();
        param.put("buildingType",buildingType);
        dcReq.setData(param);
        RetrofitManager.builder()
                .getService()
                .selSchoolBuilding(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                      
                    }

                    @Override
                    public void onError(Throwable e) {
                       UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {//请求成功之后显示地点
                        // Old rows are cleared before anything else, so a failed or empty reply
                        // never leaves the previous type's places showing.
                        rg.removeAllViews();
                        // A missing response, data or head closes the sheet outright instead of
                        // showing an empty notice.
                        if (dcRsp == null || dcRsp.getData() == null||dcRsp.getHead()==null) {
                            dismiss();
                            return;
                        }
                        Integer code = dcRsp.getRsphead().getCode();
                        if (code==0){
                            // The data is written back to JSON and parsed as PalaceSel so each
                            // group and its nested place list become typed objects.
                            String json=JSON.toJSONString(dcRsp.getData());
                            listAllPlace =JSON.parseArray(json,PalaceSel.class);
                            if(ValidateUtil.isListValid(listAllPlace)){
                                setPlace(null);
                            }else{
                                UiUtils.setViewGroupEmpty(context,rg,"查无数据");
                            }
                        }else{
                            UiUtils.setViewGroupEmpty(context,rg,"查无数据");
                        }
                    }
                });
    }

    /**
     * A null content shows everything; otherwise a place stays visible only if its name contains
     * content, and a heading is hidden when none of its places match. For example, searching "A"
     * over a group holding "A1" and "B2" keeps the heading and hides "B2".
     */
    private void setPlace(String content) {
        rg.removeAllViews();
        for (PalaceSel palaceSel : listAllPlace) {
            // Headings are plain TextViews in the same RadioGroup, so they scroll with the buttons
            // but never become the checked item.
            TextView tvParent=new TextView(context);
            tvParent.setText(palaceSel.getName());
            tvParent.setTextColor(UiUtils.getColor(context,R.color.blue));
            tvParent.setTextSize(18);
            tvParent.getPaint().setFakeBoldText(true);
            UiUtils.setMargins(tvParent,20, 15, 10, 15);
            rg.addView(tvParent);
            List<IdNameBean> list = palaceSel.getList();
            boolean flag=false;
            if (ValidateUtil.isListValid(list)) {
                for (IdNameBean bean:list){
                    RadioButton rb = new RadioButton(context);
                    String name=bean.getName();
                    rb.setText(name);
                    // A new bean is built so the tag carries the group id beside the place's own
                    // id and name, which submit hands back.
                    rb.setTag(new IdNameBean(bean.getId(), palaceSel.getId(), name));
                    UiUtils.setMargins(rb,10, 15, 15, 15);
                    rg.addView(rb);
                    if (ValidateUtil.isStringValid(content)){
                        if (name.contains(content)){
                            flag=true;
                        }else {
                            rb.setVisibility(View.GONE);
                        }
                    }
                }
                if (ValidateUtil.isStringValid(content)) {
                    tvParent.setVisibility(flag ? View.VISIBLE : View.GONE);
                }
            }
        }
        // Jumps back to the top after each rebuild or search so the first results are in view.
        scrollView.scrollTo(0,0);
    }



    private void addBuildingTypeItem(IdNameBean idNameBean) {
        // The context is cast to Activity for its inflater, so an Activity context is required.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_building, null, false);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(idNameBean.getName());
        // Tab 1 starts highlighted because onCreate loads type 1 first.
        if (idNameBean.getId() == 1) {
            view.setBackgroundColor(0xffEBF5FF);
            tvName.setTextColor(0xff4DA8FF);
        }
        view.setBackgroundColor(idNameBean.getId() == 1 ? 0xffEBF5FF : 0x00ffffff);
        view.setOnClickListener(v -> {
            // The search box is cleared because getPlace redraws the new type unfiltered, keeping
            // the box in step with the list.
            etSearch.setText("");
            // Every tab is reset before the tapped one is highlighted, so exactly one tab appears
            // selected.
            for (int i = 0; i < llBuildingType.getChildCount(); i++) {
                View v1 = llBuildingType.getChildAt(i);
                v1.setBackgroundColor(0x00ffffff);
                TextView tv = v1.findViewById(R.id.tv_name);
                tv.setTextColor(0xff333333);
            }
            v.setBackgroundColor(0xffEBF5FF);
            tvName.setTextColor(0xff4DA8FF);
            getPlace(idNameBean.getId());
        });
        UiUtils.setWidthAndHeight(view, -1, -2);
        llBuildingType.addView(view);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_place_for_asset_use;
    }
}

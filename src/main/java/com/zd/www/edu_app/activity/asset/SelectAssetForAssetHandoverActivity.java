/*
 * Lets the user build the list of assets to hand over and returns that list to the caller as JSON.
 * The starting list arrives in the "info" extra and is shown as rows in llContainer, mirrored by
 * the selected list. A bottom popup asks the server for the teacher's assets, filtered by big
 * type, sub type and search text, and each checkbox there adds or removes both a row and a list
 * entry. A nested filter popup writes the activity's shared filter fields and reruns the query,
 * and the right title text sends selected back with RESULT_OK.
 */
package com.zd.www.edu_app.activity.asset;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AssetBigType;
import com.zd.www.edu_app.bean.AssetSmallType;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.EditAssetHandover;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectAssetForAssetHandoverActivity extends BaseActivity {
    LinearLayout llContainer;
    /**
     * Kept in step with the rows in llContainer: every add or remove touches both, and its
     * contents are what the activity returns.
     */
    List<EditAssetHandover.AssetListBean> selected = new ArrayList<>();
    /**
     * Sent as the teacherId query parameter by selAsset.
     */
    private String teacherId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_scrollview);
        setTitle("待交接的资产清单");
        setRightText("确定");
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        Button button = (Button) findViewById(R.id.btn);
        button.setText("选择交接的资产");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        String info = getIntent().getStringExtra("info");
        // When info is present, it is parsed as the earlier chosen list, replaces the empty list,
        // and each entry gets a row.
        if (ValidateUtil.isStringValid(info)) {
            selected = JSON.parseArray(info, EditAssetHandover.AssetListBean.class);
            for (EditAssetHandover.AssetListBean assetListBean : selected) {
                llContainer.addView(getItemView(assetListBean));
            }
        }
        teacherId = getIntent().getStringExtra("teacherId");
        // Read from a static field of AssetHandoverManageActivity, so these list objects are
        // shared with that screen and the loop below changes them in place.
        bigTypes = AssetHandoverManageActivity.bigTypes;
        if (ValidateUtil.isListValid(bigTypes)) {
            // Each big type gets an "all" sub type at the front
            for (AssetBigType type : bigTypes) {
                List<AssetSmallType> materialTypeList = type.getMaterialTypeList();
                if (ValidateUtil.isListValid(materialTypeList)) {
                    // The inserted entry has a null id, so choosing it makes selAsset send a null
                    // materialId.
                    materialTypeList.add(0, new AssetSmallType("全部", null));
                } else {
                    // A big type with no usable sub type list gets a new list holding only the
                    // "all" entry, so get(0) further down always finds an element.
                    materialTypeList = new ArrayList<>();
                    materialTypeList.add(new AssetSmallType("全部", null));
                }
                type.setMaterialTypeList(materialTypeList);
            }
            // The default filter is the first big type and its first sub type, which is the "all"
            // entry just inserted.
            big = bigTypes.get(0);
            smallTypes = big.getMaterialTypeList();
            small = smallTypes.get(0);
        }
    }

    /**
     * Filter state shared by both popups: FilterPopup writes it and selAsset reads it. big and
     * small stay null when bigTypes is empty, and selAsset then sends null ids.
     */
    private String searchText;
    private List<AssetBigType> bigTypes;
    private AssetBigType big;
    private List<AssetSmallType> smallTypes;
    private AssetSmallType small;

    /**
     * Builds one row of the chosen list. The bean is stored as the view tag so getItemViewById can
     * find the row by asset id, and the type column reads as big type text, a slash, then sub type
     * text.
     */
    final View getItemView(EditAssetHandover.AssetListBean assetListBean) {
        final View item = getLayoutInflater().inflate(R.layout.item_asset_for_handover, null);
        item.setTag(assetListBean);
        ((TextView) item.findViewById(R.id.tv_name)).setText(assetListBean.getAsset_name());
        ((TextView) item.findViewById(R.id.tv_no)).setText(assetListBean.getAsset_no());
        ((TextView) item.findViewById(R.id.tv_type)).setText(String.format("%s/%s", assetListBean.getAsset_type_text(), assetListBean.getMaterial_type_text()));
        ((TextView) item.findViewById(R.id.tv_num)).setText(String.format("%s", assetListBean.getTotal_number()));
        ((TextView) item.findViewById(R.id.tv_manager)).setText(assetListBean.getManage_name());
        item.findViewById(R.id.tv_del).setOnClickListener(v -> {
            llContainer.removeView(item);
            // Dropping the bean from selected as well keeps the returned list equal to the rows on
            // screen.
            selected.remove(assetListBean);
        });
        return item;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btn opens the asset picker, while tv_right, the title text set to "确定" in onCreate,
        // returns the list.
        if (v.getId() == R.id.btn) {
            UiUtils.showCustomPopup(context, new SelAssetPopup());
        } else if (v.getId() == R.id.tv_right) {
            Intent intent = new Intent();
            // Written under the same "info" key that onCreate reads, so the caller can pass the
            // result back in later.
            intent.putExtra("info", JSON.toJSONString(selected));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Bottom popup that lists server results with one checkbox per asset and resets the type
     * filter each time it opens.
     */
    public class SelAssetPopup extends BottomPopupView {
        LinearLayout llPopup;

        public SelAssetPopup() {
            super(SelectAssetForAssetHandoverActivity.this.context);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the height at 95% of the window, for example 1900 px on a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .95f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_with_fixed_height_with_padding;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Runs before the list is loaded, so each opening starts from the first big type and
            // its "all" sub type. searchText is not reset, so the last search text carries over.
            resetOptionData();
            // setBaseViews returns the container that selAsset fills, and the "检索" action opens
            // FilterPopup.
            llPopup = JUtil.setBaseViews(this, "选择要交接的资产", "确定", this::dismiss, "检索", () -> {
                UiUtils.showCustomPopup(context, new FilterPopup());
            });
            selAsset();
        }

        private void resetOptionData() {
            // When bigTypes is null or empty, get(0) throws and the filter fields keep their
            // earlier values.
            try {
                big = bigTypes.get(0);
                smallTypes = big.getMaterialTypeList();
                small = smallTypes.get(0);
            } catch (Exception e) {
            }

        }

        private void selAsset() {
            // Request credentials come from the login data held in ConstantsData.
            DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
            JSONObject param = new JSONObject();
            param.put("teacherId", teacherId);
            param.put("assetTypeId", big == null ? null : big.getId());
            param.put("materialId", small == null ? null : small.getId());
            param.put("searchText", searchText);
            dcReq.setData(param);
            // The call runs on a new thread, and results come back on the main thread because
            // onNext changes views.
            RetrofitManager.builder().getService().selAssetForManage(dcReq).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(DcRsp dcRsp) {
                    // Clearing first means a rerun after filtering replaces the old results
                    // instead of appending to them.
                    llPopup.removeAllViews();
                    try {
                        if (dcRsp.getRsphead().getCode() == 0) {
                            List<EditAssetHandover.AssetListBean> list = JSONUtils.getList(dcRsp.getData(), "list", EditAssetHandover.AssetListBean.class);
                            if (ValidateUtil.isListValid(list)) {
                                for (EditAssetHandover.AssetListBean assetListBean : list) {
                                    final View view = getLayoutInflater().inflate(R.layout.item_asset_for_handover_2, null);
                                    CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                                    cb.setText(assetListBean.getAsset_name());
                                    // Ids are compared, so assets already chosen, including those
                                    // passed in through info, show as ticked.
                                    cb.setChecked(isSelected(assetListBean.getId()));
                                    cb.setOnClickListener(v -> {
                                        // isChecked already reflects the new state when the click
                                        // listener runs.
                                        if (cb.isChecked()) {
                                            selected.add(assetListBean);
                                            llContainer.addView(getItemView(assetListBean));
                                        } else {
                                            // Removed by id, like the row below: a bean loaded again
                                            // is another object than the one in selected.
                                            selected.removeIf(b -> b.getId() == assetListBean.getId());
                                            llContainer.removeView(getItemViewById(assetListBean.getId()));
                                        }
                                    });
                                    ((TextView) view.findViewById(R.id.tv_no)).setText(assetListBean.getAsset_no());
                                    ((TextView) view.findViewById(R.id.tv_type)).setText(String.format("%s/%s", assetListBean.getAsset_type_text(), assetListBean.getMaterial_type_text()));
                                    ((TextView) view.findViewById(R.id.tv_num)).setText(String.format("%s", assetListBean.getTotal_number()));
                                    ((TextView) view.findViewById(R.id.tv_manager)).setText(assetListBean.getManage_name());
                                    llPopup.addView(view);
                                }
                            } else {
                                // An empty or missing list shows a placeholder in the popup.
                                UiUtils.setViewGroupEmpty(context, llPopup, "查无数据");
                            }
                        } else {
                            // A nonzero code shows the server's prompt text instead of results.
                            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        /**
         * Popup for editing the filter. The type selectors set big and small at once, and
         * confirming saves the text and reruns the query.
         */
        public class FilterPopup extends BottomPopupView {
            private LinearLayout llPopup;
            private EditText et;
            private TextView tvBig;
            private TextView tvSmall;

            public FilterPopup() {
                super(SelectAssetForAssetHandoverActivity.this.context);
            }

            @Override
            protected int getImplLayoutId() {
                return R.layout.popup_common_need_set_max_height;
            }


            @Override
            protected void onCreate() {
                super.onCreate();
                FilterPopup popup = this;
                llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                    // Only the search text is copied here, because big and small were already set
                    // by the selectors.
                    searchText = et.getText().toString();
                    popup.dismiss();
                    selAsset();
                });
                et = JUtil.getEditText(context, llPopup, "资产名称", searchText, false);
                tvBig = JUtil.getTextView(context, llPopup, "资产大类", big == null ? "" : big.getType_name(), false, () -> {
                    popup.selectBigType();
                });
                tvSmall = JUtil.getTextView(context, llPopup, "子类", small == null ? "" : small.getName(), false, () -> {
                    // A sub type can only be picked once a big type label is shown.
                    if (TextUtils.isEmpty(tvBig.getText())) {
                        UiUtils.showKnowPopup(context, "请先选择资产大类");
                        return;
                    }
                    popup.selectSmallType();
                });
            }

            private void selectSmallType() {
                if (!ValidateUtil.isListValid(smallTypes)) {
                    UiUtils.showKnowPopup(context, "查无数据");
                    return;
                }
                String[] data = DataHandleUtil.list2StringArray(smallTypes);
                // Preselects the entry whose label matches the text currently shown.
                int checkedPosition = SelectorUtil.getCheckedPosition(tvSmall.getText().toString(), data);
                FilterPopup popup = this;
                SelectorUtil.showSingleSelector(context, "请选择", data, null, checkedPosition, true, (index, text) -> {
                    popup.tvSmall.setText(text);
                    // The selector index is used directly on smallTypes, the list that data was
                    // built from.
                    small = smallTypes.get(index);
                });
            }

            private void selectBigType() {
                if (!ValidateUtil.isListValid(bigTypes)) {
                    UiUtils.showKnowPopup(context, "查无数据");
                    return;
                }
                String[] data = DataHandleUtil.list2StringArray(bigTypes);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvBig.getText().toString(), data);
                FilterPopup popup = this;
                SelectorUtil.showSingleSelector(context, "请选择", data, null, checkedPosition, true, (index, text) -> {
                    popup.tvBig.setText(text);
                    big = bigTypes.get(index);
                    // Changing the big type swaps in its sub types and resets small to the first
                    // one, the "all" entry, and updates the label so it never shows a sub type of
                    // the old big type.
                    smallTypes = big.getMaterialTypeList();
                    small = smallTypes.get(0);
                    popup.tvSmall.setText(small.getName());
                });
            }
        }

        /**
         * Scans the rows in order and returns the first whose tagged bean has the id, or null when
         * none does. Every child must carry an AssetListBean tag, which getItemView sets.
         */
        final View getItemViewById(int id) {
            for (int i = 0; i < llContainer.getChildCount(); i++) {
                View childAt = llContainer.getChildAt(i);
                EditAssetHandover.AssetListBean assetListBean = (EditAssetHandover.AssetListBean) childAt.getTag();
                if (assetListBean.getId() == id) {
                    return childAt;
                }
            }
            return null;
        }

        /**
         * Returns true when any bean in selected has the id, and false for an empty list or a list
         * that isListValid rejects.
         */
        final boolean isSelected(int id) {
            if (ValidateUtil.isListValid(selected)) {
                boolean find = false;
                for (EditAssetHandover.AssetListBean assetListBean : selected) {
                    if (assetListBean.getId() == id) {
                        find = true;
                        break;
                    }
                }
                return find;
            }
            return false;
        }
    }
}

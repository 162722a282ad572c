/*
 * Lists the assets that can be lent in a paged table with a locked header; each request asks for
 * 20 rows, and scrolling appends the next page. Filter options and the manage permission are
 * copied from static fields of AssetLendManageActivity when the view is created. Every load goes
 * through getList: refresh and the filter popup restart it at page one, while load-more keeps the
 * page counter running. Tapping a row offers a lend action whose popup posts the loan and then
 * reloads. With manage permission, the popup also picks a borrowing teacher through
 * SelectTeacherActivity, whose result comes back through onActivityResult.
 */
package com.zd.www.edu_app.activity.asset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.bean.AssetLendInfo;
import com.zd.www.edu_app.bean.AssetTypeResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AssetCanLendListFragment extends BaseFragment implements View.OnClickListener  {

	/**
	 * Next page to request. getList increments it only after a page returns rows, and refresh sets
	 * it back to 1.
	 */
	private Integer currentPage = 1;
    private LockTableView tableView;
    /**
     * All rows loaded so far, in table order; row clicks index into this list.
     */
    private List<AssetLendInfo> listAsset = new ArrayList<>();
    private LinearLayout llTableContainer;
    private Button btnFilter;
    /**
     * These option lists and the flag are static, so every instance of the fragment shares them.
     */
    private static List<IdNameBean> campusList;
    private static List<AssetTypeResult.ValuesBean> lendAssetTypeList;
    private static List<AssetTypeResult.ValuesBean.MaterialTypeListBean> lendMaterialTypeList;
    private static boolean manageAuth;

    /**
     * Created only inside the lend popup when manageAuth is set; its tag holds the chosen teacher
     * id.
     */
    private TextView tvTeacher;

    /**
     * Current filter values, sent with every list request; the filter selectors overwrite them as
     * soon as an option is picked.
     */
    private IdNameBean campusSearch = new IdNameBean();
    private IdNameBean assetTypeSearch = new IdNameBean();
    private IdNameBean materialTypeSearch = new IdNameBean();
    private String searchKey;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must exist before the first request, because getList's callback fills the
        // container and status layout set up here.
        View v = inflater.inflate(R.layout.activity_asset_can_lend_list, container, false);
        initView(v);
        initOptionData();
        initData();
        return v;
    }

    private void initView(View v) {
        btnFilter = v.findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        llTableContainer = v.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initOptionData() {
        campusList = AssetLendManageActivity.campusList;
        // The first campus becomes the default filter, so campusList must not be empty.
        campusSearch = campusList.get(0);
        lendAssetTypeList = AssetLendManageActivity.lendAssetTypeList;
        // Inserts an entry with a null id at the front of the shared list, so the asset type
        // selector offers it first.
        lendAssetTypeList.add(0, new AssetTypeResult.ValuesBean("全部",  null));
        manageAuth = AssetLendManageActivity.manageAuth;
    }

    public void initData() {
        getList();
    }

    /**
     * Builds the request from the page counter and the four filter values.
     */
    public void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        jo.put("campusId", campusSearch.getId());
        jo.put("assetType", assetTypeSearch.getId());
        jo.put("materialType", materialTypeSearch.getId());
        jo.put("searchKey", searchKey);
        NetUtils.request(context, "/asset/lendManage/findCanLendList", jo, data -> {
            // A page with rows is appended, with the list cleared first on page 1, and the whole
            // list is turned into table data again. Example: after two pages of 20, page 3 brings
            // 5 rows, so the table shows 45 and currentPage becomes 4.
            List<AssetLendInfo> listInPage = NetUtils.getListInPage(data, AssetLendInfo.class);
            if (ValidateUtil.isListValid(listInPage)) {
                if (currentPage == 1) {
                    listAsset.clear();
                }
                listAsset.addAll(listInPage);
                LockTableData ltd = DataHandleUtil.generateAssetLendList(listAsset);
                // The table is built only once; later loads just swap its data.
                if (tableView == null) {
                    initTableView(ltd);
                } else {
                    tableView.setTableDatas(ltd.getList());
                    TableUtils.completeTableView(tableView, false);
                }
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page ends the
                // load-more, passing true to completeTableView, whereas a page with rows passes
                // false.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    TableUtils.completeTableView(tableView, true);
                }
            }
        });
    }

    private void initTableView(LockTableData ltd) {
        tableView = new LockTableView(context, llTableContainer, ltd.getList());
        // The first row and the first column stay fixed while scrolling, and cells with no value
        // show a dash.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 70)
                .setMinColumnWidth(20)
                .setMaxRowHeight(100)
                .setMinRowHeight(30)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        // Pull-to-refresh is switched off below, so this only ends the indicator.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        getList();
                    }
                })
                .setOnItemClickListenter((v, position) -> {
                    // Subtracting one lines the table row up with listAsset: clicking row 1, the
                    // first row under the locked first row, opens listAsset entry 0.
                    selectOperation(listAsset.get(position - 1));
                })
                .show();
        // Loading more calls getList through onLoadMore; refreshing happens only through
        // refresh().
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(AssetLendInfo data) {
        List<String> listOption = new ArrayList<>();
        listOption.add("借用");
        // The list holds a single option, so the switch below handles only that text.
        String[] opArray = DataHandleUtil.stringList2StringArray(listOption);
        XPopup.Builder builder = new XPopup.Builder(context);
        builder
                .asCenterList("请选择操作", opArray,
                        null,
                        (position2, text) -> {
                            switch (text) {
                                case "借用":
                                    UiUtils.showCustomPopup(context, new assetLendPop(data));
                                    break;
                            }
                        })
                .show();
    }

    public void refresh() {
        // Resetting the page makes the next successful response replace listAsset instead of
        // appending to it, and setNoMore(false) lets scrolling load more pages again.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 14 matches the teacher selector started from the lend popup. The chosen id
        // goes into tvTeacher's tag, which the popup reads on submit.
        if (resultCode == Activity.RESULT_OK && requestCode == 14) {
            String teacherId = data.getStringExtra("id");
            String teacherName = data.getStringExtra("name");
            tvTeacher.setText(teacherName);
            tvTeacher.setTag(teacherId);
        }
    }

    /**
     * Bottom popup that collects the lend count and a note for one asset, plus the borrowing
     * teacher when manageAuth is set.
     */
    public class assetLendPop extends BottomPopupView {

        private LinearLayout llPopup;

        private AssetLendInfo data;
        private EditText etLendNumber;
        private EditText etNote;

        public assetLendPop(@NonNull AssetLendInfo data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The confirm callback reads fields that are created further down in onCreate; it runs
            // only when confirm is pressed, by which time they exist.
            llPopup = JUtil.setBaseViews(assetLendPop.this, "物品出借操作", "确定", () -> {
                Map<String, Object> params = new HashMap<>();
                params.put("assetId", data.getId());
                // Without manage permission no teacher id is sent. With it, submitting stops until
                // a teacher has been picked.
                if (manageAuth) {
                    if (tvTeacher.getTag() == null) {
                        UiUtils.showInfo(context, "请选择借用教师");
                        return;
                    }
                    params.put("teacherId", tvTeacher.getTag());
                }
                // The count is sent as the raw text of the field.
                params.put("lendNum", etLendNumber.getText().toString());
                params.put("note", etNote.getText().toString());
                // On success the list reloads from page 1 and the popup closes.
                NetUtils.request(context, "/asset/lendManage/lend", params, data2 -> {
                    UiUtils.showSuccess(context, "操作成功");
                    refresh();
                    dismiss();
                });
            });
            JUtil.getEditText(context, llPopup, "物品名称", data.getAsset_name(), true, false, false, false);
            etLendNumber = JUtil.getEditText(context, llPopup, "借用数据", "", true, true, false, true);
            if (manageAuth) {
                tvTeacher = JUtil.getTextView(context, llPopup, "借用老师", "", true, () -> {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectTeacherActivity.class);
                    // Passes the current selection so the selector can show it, or an empty string
                    // when none is picked yet.
                    intent.putExtra("ids", tvTeacher.getTag() == null ? "" : tvTeacher.getTag().toString());
                    intent.putExtra("isSingle", true);
                    // The fragment starts it, so that the result comes back to onActivityResult.
                    AssetCanLendListFragment.this.startActivityForResult(intent, 14);
                });
            }
            etNote = JUtil.getEditText(context, llPopup, "备注", "", false, false, false, true);
        }
    }

    /**
     * Filter popup whose selectors write straight into the fragment's search fields. Confirm takes
     * the keyword and reloads from page 1, so picks made before the popup is closed without
     * confirming still apply to the next load.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;

        private TextView tvCampus;
        private TextView tvAssetType;
        private TextView tvMaterialType;
        private EditText etKey;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(FilterPopup.this, "请检索", "确定", () -> {
                searchKey = etKey.getText().toString();
                refresh();
                dismiss();
            });
            tvCampus = JUtil.getTextView(context, llPopup, "校区", campusSearch.getName(), false, () -> {
                selectCampus();
            });
            tvAssetType = JUtil.getTextView(context, llPopup, "大类", assetTypeSearch.getName(), false, () -> {
                selectAssetType();
            });
            tvMaterialType = JUtil.getTextView(context, llPopup, "子类", materialTypeSearch.getName(), false, () -> {
                selectMaterialType();
            });
            etKey = JUtil.getEditText(context, llPopup, "关键字", searchKey, false);
        }

        private void selectCampus() {
            // Names are listed in campusList order, so the chosen position indexes campusList
            // directly.
            String[] campusArray = DataHandleUtil.list2StringArray(campusList.stream().map(IdNameBean::getName).collect(Collectors.toList()));
            // Preselects the option whose text matches the current label.
            int pos = SelectorUtil.getCheckedPosition(tvCampus == null ? "" : tvCampus.getText().toString(), campusArray);
            SelectorUtil.showSingleSelector(context, "请选择校区", campusArray, null, pos, true, (position, text) -> {
                tvCampus.setText(text);
                campusSearch = campusList.get(position);
            });
        }

        private void selectAssetType() {
            String[] assetTypeArray = DataHandleUtil.list2StringArray(lendAssetTypeList.stream().map(AssetTypeResult.ValuesBean::getType_name).collect(Collectors.toList()));
            int pos = SelectorUtil.getCheckedPosition(tvAssetType == null ? "" : tvAssetType.getText().toString(), assetTypeArray);
            SelectorUtil.showSingleSelector(context, "请选择大类", assetTypeArray, null, pos, true, (position, text) -> {
                tvAssetType.setText(text);
                AssetTypeResult.ValuesBean vb = lendAssetTypeList.get(position);
                assetTypeSearch.setId(vb.getId());
                assetTypeSearch.setName(vb.getType_name());

                // Choosing a new asset type resets the sub type to "全部" with a null id. The sub
                // type options are rebuilt as "全部" followed by the chosen type's own list.
                materialTypeSearch.setId(null);
                materialTypeSearch.setName("全部");
                tvMaterialType.setText("全部");
                lendMaterialTypeList = new ArrayList<>();
                lendMaterialTypeList.add(0, new AssetTypeResult.ValuesBean.MaterialTypeListBean("全部", null));
                if (ValidateUtil.isListValid(vb.getMaterialTypeList())) {
                    lendMaterialTypeList.addAll(vb.getMaterialTypeList());
                }
            });
        }

        private void selectMaterialType() {
            // When no sub type list has been built, the user is asked to choose an asset type
            // first.
            if (!ValidateUtil.isListValid(lendMaterialTypeList)) {
                UiUtils.showInfo(context, "请先选择大类");
                return;
            }
            String[] materialTypeList = DataHandleUtil.list2StringArray(lendMaterialTypeList.stream().map(AssetTypeResult.ValuesBean.MaterialTypeListBean::getName).collect(Collectors.toList()));
            int pos = SelectorUtil.getCheckedPosition(tvMaterialType == null ? "" : tvMaterialType.getText().toString(), materialTypeList);
            SelectorUtil.showSingleSelector(context, "请选择子类", materialTypeList, null, pos, true, (position, text) -> {
                tvMaterialType.setText(text);
                // Position indexes lendMaterialTypeList, whose order matches the array shown.
                AssetTypeResult.ValuesBean.MaterialTypeListBean vb = lendMaterialTypeList.get(position);
                materialTypeSearch.setId(vb.getId());
                materialTypeSearch.setName(vb.getName());
            });
        }
    }
}

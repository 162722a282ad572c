/*
 * Builds a goods issue form: the user picks a campus, a receiver type and a receiver, adds goods
 * rows, enters a quantity for each and submits them in one request. Goods come in three ways: a
 * typed barcode, a camera scan that returns through onActivityResult, or a pick from a paged table
 * popup. All three end in findGoodsByCode, which either adds a row or raises the quantity of a row
 * that is already there. Each row view carries its Goods object as its tag, and the row container
 * is the shared state that checkRequire, getJsonData, getExistGoods and selArea all read. A campus
 * must be set before any lookup, and it cannot change once rows exist.
 */
package com.zd.www.edu_app.activity.goods;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.king.zxing.CameraScan;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.ScanQrCodeActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.Goods;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The UI fields also hold the form state: the receiver type index lives in tvReceiverType's tag,
 * and the receiver id lives in the tag of whichever receiver view is visible.
 */
public class GoodsReceiveActivity extends BaseActivity {

    private TextView tvReceiverType;
    private EditText etReceiver;
    private TextView tvReceiver;
    private EditText etNote;
    private TextView tvArea;
    private LockTableView tableView;

    /**
     * Campus under which goods are looked up and submitted. It stays null when no valid areas_json
     * arrives, because selArea then has no options to offer.
     */
    private IdNameBean area;
    private List<IdNameBean> areas;
    private LinearLayout llContainer;
    private String receiveName;

    private String goodsCode;
    private String goodsName;
    private int pageNumber = 1;
    private JSONArray all = new JSONArray();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_goods_receive);
        setTitle("物品领用出库");
        setRightText("提交");
        initView();
        // The campus list arrives as JSON in the launching Intent, and its first entry becomes the
        // default campus, so lookups can run without the user opening the picker.
        String areas_json = getIntent().getStringExtra("areas_json");
        if (ValidateUtil.isStringValid(areas_json)) {
            areas = JSON.parseArray(areas_json, IdNameBean.class);
            area = areas.get(0);
            tvArea.setText(area.getName());
        }
    }

    private void initView() {
        tvReceiverType = findViewById(R.id.tv_receiver_type);
        tvReceiverType.setOnClickListener(this);
        etReceiver = findViewById(R.id.et_receiver);
        tvReceiver = findViewById(R.id.tv_receiver);
        tvReceiver.setOnClickListener(this);
        etNote = findViewById(R.id.et_note);
        tvArea = findViewById(R.id.tv_area);
        tvArea.setOnClickListener(this);
        llContainer = findViewById(R.id.ll_container);
        findViewById(R.id.tv_scan).setOnClickListener(this);
        findViewById(R.id.tv_input).setOnClickListener(this);
        findViewById(R.id.tv_sel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_area:
                selArea();
                break;
            case R.id.tv_input:
                // Typed and scanned codes are both looked up against the campus id, so both need a
                // campus first.
                if (area == null) {
                    UiUtils.showKnowPopup(context, "请先选择校区");
                    return;
                }

                UiUtils.showInputPopupForbidEmpty(context, "填写条形码", "请填写", "", content -> findGoodsByCode(content, area.getId()));
                break;
            case R.id.tv_right:
                // Validation runs before the confirm dialog, so the request is only built after
                // every row quantity has been checked as a number.
                CheckResult checkResult = checkRequire();
                if (checkResult.isOK()) {
                    UiUtils.showConfirmPopup(context, "确定提交?", () -> receiveGoods());
                } else {
                    UiUtils.showKnowPopup(context, checkResult.getMsg());
                }
                break;
            case R.id.tv_scan:
                if (area == null) {
                    UiUtils.showKnowPopup(context, "请先选择校区");
                    return;
                }
                scan();
                break;
            case R.id.tv_sel:
                UiUtils.showCustomPopup(context, new SelGoodsPopup());
                break;
            case R.id.tv_receiver:
                selReceiver();
                break;
            case R.id.tv_receiver_type:
                selReceiverType();
                break;
            default:
                break;
        }
    }


    private void receiveGoods() {
        // Manual entry (type index 4) shows etReceiver, and every other type shows tvReceiver; the
        // name and id come from the visible one. For manual entry the id is the empty string that
        // selReceiverType put on etReceiver's tag.
        String receiverName = tvReceiver.getVisibility() == View.VISIBLE ? tvReceiver.getText().toString() : etReceiver.getText().toString();
        Object receiverId = tvReceiver.getVisibility() == View.VISIBLE ? tvReceiver.getTag() : etReceiver.getTag();
        Map<String, Object> map = new HashMap<>();
        map.put("multiAreaId", area.getId());
        // receiveType is the selector position as a string, for example "2" for a class.
        map.put("receiveType", tvReceiverType.getTag());
        map.put("receiveId", receiverId);
        map.put("receiveName", receiverName);
        map.put("note", etNote.getText().toString());
        map.put("jsonData", getJsonData());
        // On success the caller receives RESULT_OK and this screen closes; the form itself is not
        // reset.
        NetUtils.request(context, "/goods/goodsReceive/receiveGoods", map, result -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Serializes the Goods of every row as one JSON array string, in the order the rows appear in
     * the container.
     */
    private String getJsonData() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View child = llContainer.getChildAt(i);
            Goods goods = (Goods) (child.getTag());
            // The typed quantity overwrites residueNumber on the Goods stored in the row tag.
            // Parsing relies on checkRequire having already rejected empty and unparsable fields.
            goods.setResidueNumber(Float.parseFloat(((EditText) child.findViewById(R.id.et)).getText().toString()));
            jsonArray.add(goods);
        }
        return JSON.toJSONString(jsonArray);
    }


    /**
     * Checks run in order and return the first failure: receiver type, then receiver, then at
     * least one row, then each row's quantity being non-empty and parsable as a float. For
     * example, with quantities "2" and "abc" the first row passes and the check stops at the
     * second, naming its goods in the message.
     */
    private CheckResult checkRequire() {
        CheckResult checkResult = new CheckResult();
        if (TextUtils.isEmpty(tvReceiverType.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("领取者类型不能为空");
            return checkResult;
        }
        // The receiver check uses the same visibility rule that receiveGoods uses to pick the name
        // and id.
        if (tvReceiver.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(tvReceiver.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("领取者不能为空");
                return checkResult;
            }
        } else if (TextUtils.isEmpty(etReceiver.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("领取者不能为空");
            return checkResult;
        }

        if (llContainer.getChildCount() == 0) {
            checkResult.setOK(false);
            checkResult.setMsg("请至少添加一个物品");
            return checkResult;
        }

        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View child = llContainer.getChildAt(i);
            Goods goods = (Goods) (child.getTag());
            if (TextUtils.isEmpty(((EditText) child.findViewById(R.id.et)).getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("【" + goods.getName() + "】的领用数量不能为空");
                return checkResult;
            }
            try {
                Float.parseFloat(((EditText) child.findViewById(R.id.et)).getText().toString());
            } catch (NumberFormatException e) {
                checkResult.setOK(false);
                checkResult.setMsg("【" + goods.getName() + "】的领用数量无效");
                return checkResult;
            }
        }

        checkResult.setOK(true);
        return checkResult;
    }


    /**
     * The campus is locked once any row exists, since those rows were looked up under the current
     * campus and are submitted with its id.
     */
    private void selArea() {
        if (llContainer.getChildCount() > 0) {
            UiUtils.showKnowPopup(context, "您已添加了物品，暂时无法选择校区。\n\n如需更换校区，请先清空物品。");
            return;
        }

        if (!ValidateUtil.isListValid(areas)) {
            UiUtils.showInfo(context, "查无数据");
            return;
        }
        String[] strings = DataHandleUtil.list2StringArray(areas);
        // The current campus name is matched against the option list so the picker opens with it
        // preselected.
        int checkedPosition = SelectorUtil.getCheckedPosition(tvArea.getText().toString(), strings);
        SelectorUtil.showSingleSelector(context, "请选择", strings, null, checkedPosition, true, (pos, text) -> {
            tvArea.setText(text);
            area = areas.get(pos);
        });
    }

    private void scan() {
        String[] strings = new String[]{Manifest.permission.CAMERA};
        // Request code 666 links the scanner's result to the matching case in onActivityResult.
        // The scanner is started from the permission check's callback.
        PermissionUtil.checkPermission(context, strings, () -> startActivityForResult(new Intent(context, ScanQrCodeActivity.class), 666));
    }

    private void selReceiver() {
        // The tag holds the type index set by selReceiverType. String.valueOf turns a missing tag
        // into "null", which matches no case, and so does the manual-entry index "4"; both do
        // nothing.
        switch (String.valueOf(tvReceiverType.getTag())) {
            case "0":
                selTea();
                break;
            case "1":
                selStu();
                break;
            case "2":
                selCls();
                break;
            case "3":
                selDept();
                break;
            default:
                break;

        }
    }

    /**
     * Passes the current name and id tag to the selector, and stores the chosen class id in
     * tvReceiver's tag, where receiveGoods reads it.
     */
    private void selCls() {
        String s = tvReceiver.getText().toString();
        String ids = tvReceiver.getTag() == null ? "" : tvReceiver.getTag().toString();
        SelectorUtil.selectAdminClass(context, true, s, ids, (id, name) -> {
            tvReceiver.setText(name);
            tvReceiver.setTag(id);
        });
    }

    private void selDept() {
        String ids = tvReceiver.getTag() == null ? "" : tvReceiver.getTag().toString();
        // This callback takes name before id, unlike the class and student selectors.
        SelectorUtil.selectDept(context, true, ids, (name, id) -> {
            tvReceiver.setText(name);
            tvReceiver.setTag(id);
        });
    }

    private void selStu() {
        String s = tvReceiver.getText().toString();
        String ids = tvReceiver.getTag() == null ? "" : tvReceiver.getTag().toString();
        SelectorUtil.selectStudent(context, true, s, ids, 0, false, false, false, (id, name) -> {
            tvReceiver.setText(name);
            tvReceiver.setTag(id);
        });
    }


    /**
     * Passes no callback, so this method sets nothing on tvReceiver; the chosen teacher is applied
     * in onActivityResult.
     */
    private void selTea() {
        String s = tvReceiver.getTag() == null ? "" : tvReceiver.getTag().toString();
        SelectorUtil.selectTeacher(context, s, true, 0, null);
    }

    private void selReceiverType() {
        // Option positions 0 to 4 become the type tag, and position 4 switches the form to
        // free-text entry.
        String[] strings = new String[]{"教师个人", "学生个人", "班级", "部门", "其他(手动填写)"};
        int checkedPosition = SelectorUtil.getCheckedPosition(tvReceiverType.getText().toString(), strings);
        SelectorUtil.showSingleSelector(context, "请选择", strings, null, checkedPosition, true, (pos, text) -> {
            tvReceiverType.setText(text);
            tvReceiverType.setTag(pos + "");
            // Any previous receiver is cleared, because its id belongs to the old type.
            etReceiver.setText("");
            etReceiver.setTag("");
            tvReceiver.setText("");
            tvReceiver.setTag("");
            boolean showInput = pos == 4;
            tvReceiver.setVisibility(showInput ? View.GONE : View.VISIBLE);
            etReceiver.setVisibility(showInput ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // result of the teacher selector
                case 14:
                    String name = data.getStringExtra("name");
                    String id = data.getStringExtra("id");
                    tvReceiver.setText(name);
                    tvReceiver.setTag(id);
                    break;
                case 666:
                    String scanResult = CameraScan.parseScanResult(data);// 结果
                    // An empty or missing scan result is reported as no goods, without any network
                    // call.
                    if (!ValidateUtil.isStringValid(scanResult)) {
                        UiUtils.showKnowPopup(context, "查无物品");
                        return;
                    }
                    // scan is only started when area is set, and area is never reset to null
                    // afterwards, so area.getId() has a value here.
                    findGoodsByCode(scanResult, area.getId());
                    break;
            }
        }
    }

    /**
     * Looks up one code under a campus. When the response reports hasGoods and carries a Goods, it
     * either adds one to the matching row's quantity or adds a new row.
     */
    private void findGoodsByCode(String scanResult, int areaId) {
        Map<String, Object> map = new HashMap<>();
        map.put("multiAreaId", areaId);
        map.put("code", scanResult);
        NetUtils.request(context, "/goods/goodsReceive/findGoodsByCode", map, result -> {
            Boolean hasGoods = (Boolean) result.get("hasGoods");
            if (hasGoods) {
                Goods goods = NetUtils.getObjFromMap(result, "value", Goods.class);
                if (goods == null) {
                    UiUtils.showKnowPopup(context, "查无物品");
                    return;
                }
                View existGoods = getExistGoods(goods.getId());
                if (existGoods != null) {
                    EditText editText = existGoods.findViewById(R.id.et);
                    String s = editText.getText().toString();
                    // The increment keeps the typed form of the number: empty becomes "1", "2"
                    // becomes "3" through the integer branch, and "1.5" becomes "2.5" through the
                    // float branch.
                    if (s.equals("")) {
                        editText.setText("1");
                        return;
                    }
                    if (s.contains(".")) {
                        float v = Float.parseFloat(s);
                        editText.setText(String.format("%s", v + 1));
                    } else {
                        int i = Integer.parseInt(s);
                        editText.setText(String.format("%s", i + 1));
                    }
                } else {
                    addGoodsItem(goods);
                }

            } else {
                UiUtils.showKnowPopup(context, "查无物品");
            }
        });
    }

    /**
     * Walks the rows comparing goods ids, and returns the first matching row or null.
     */
    private View getExistGoods(int goodsId) {
        if (llContainer.getChildCount() > 0) {
            for (int i = 0; i < llContainer.getChildCount(); i++) {
                View child = llContainer.getChildAt(i);
                Goods goods = (Goods) (child.getTag());
                if (goods.getId() == goodsId) {
                    return child;
                }
            }
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    private void addGoodsItem(Goods goods) {
        // The Goods object is kept as the row's tag; checkRequire, getJsonData and getExistGoods
        // all read rows back through it.
        View itemView = getLayoutInflater().inflate(R.layout.item_goods, null);
        itemView.setTag(goods);
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(goods.getName());
        ((TextView) itemView.findViewById(R.id.tv_code)).setText(goods.getCode());
        ((TextView) itemView.findViewById(R.id.tv_big_type)).setText(goods.getAssetType());
        ((TextView) itemView.findViewById(R.id.tv_small_type)).setText(goods.getMaterialType());
        ((TextView) itemView.findViewById(R.id.tv_size)).setText(goods.getSize());
        ((TextView) itemView.findViewById(R.id.tv_unit)).setText(goods.getUnit());
        ((TextView) itemView.findViewById(R.id.tv_num)).setText(goods.getTotalNumber() + "");
        // Deleting a row only removes it from the container, which is enough to drop it from
        // validation and submission.
        itemView.findViewById(R.id.tv_del).setOnClickListener(v -> llContainer.removeView(itemView));
        EditText editText = itemView.findViewById(R.id.et);
        llContainer.addView(itemView);
    }


    /**
     * Bottom popup that lists goods from the server in pages of 50 inside a scrollable table.
     * Choosing a row closes the popup and sends that row's code through findGoodsByCode, the same
     * as a scan.
     */
    public class SelGoodsPopup extends BottomPopupView {

        public SelGoodsPopup() {
            super(context);
        }

        private LinearLayout llPopupContainer;

        @Override
        protected int getMaxHeight() {
            // Height is capped at 85% of the window, for example 1700 px on a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The header action opens FilterPopup, and the first page loads as soon as the popup
            // is created.
            llPopupContainer = JUtil.setBaseViews(this, "请选择要领取出库的物品", "检索", () -> showPopup());
            getGoodsListData();
        }

        /**
         * This is the popup's own campus filter, starting at the activity's area. Goods picked from
         * the table are looked up with the activity's area, under which they are submitted.
         */
        private IdNameBean selectedArea = area;

        private LockTableView tableView;

        private String name;
        private String code;

        private int page = 1;
        /**
         * Accumulates every page loaded so far, so a table row index maps straight into this list.
         */
        private List<Goods> list = new ArrayList<>();

        private void getGoodsListData() {
            Map<String, Object> map = new HashMap<>();
            // With no campus selected, multiAreaId is sent as null.
            map.put("multiAreaId", selectedArea == null ? null : selectedArea.getId());
            map.put("name", name);
            map.put("code", code);
            map.put("pageSize", 50);
            map.put("pageNumber", page);
            NetUtils.request(context, "/goods/goodsReceive/findMergerGoodsList", map, result -> {
                List<Goods> goodsList = NetUtils.getListInPage(result, Goods.class);
                if (ValidateUtil.isListValid(goodsList)) {
                    // Page 1 replaces earlier results, so a new search after filtering starts from
                    // an empty list.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(goodsList);
                    ArrayList tableEntities = TableUtils.generateGoodsReceiveTableData(list);
                    if (page == 1) {
                        // The table is only built on page 1. Later pages push the whole
                        // accumulated list into the existing table and end its loading state.
                        tableView = TableUtils.initTableViewWithClickAndLoadMoreWithPadding(context, 5, llPopupContainer, tableEntities, i -> {
                            UiUtils.showConfirmPopup(context, "确定选择该物品?", () -> {
                                dismiss();
                                findGoodsByCode(list.get(i).getCode(), area.getId());
                            });
                        }, () -> getGoodsListData());
                    } else {
                        tableView.setTableDatas(tableEntities);
                        TableUtils.completeTableView(tableView, false);
                    }
                    // page only advances after a non-empty result, so the next load asks for the
                    // following page number.
                    page++;

                } else {
                    // An empty first page replaces the popup content with an empty notice, while
                    // an empty later page marks the table as having no more data.
                    if (page == 1) {
                        UiUtils.setViewGroupEmpty(context, llPopupContainer, "查无数据");
                    } else {
                        TableUtils.completeTableView(tableView, true);
                    }
                }

            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_only_for_tableview;
        }

        private void showPopup() {
            UiUtils.showCustomPopup(context, new FilterPopup());
        }

        /**
         * Search form for the goods popup; it writes name, code and selectedArea back into
         * SelGoodsPopup's fields.
         */
        public class FilterPopup extends BottomPopupView {

            public FilterPopup() {
                super(context);
            }

            private LinearLayout llPopup;

            private TextView tvArea;
            private EditText etGoodsName;
            private EditText etGoodsCode;

            @Override
            protected void onCreate() {
                super.onCreate();
                // Confirm restarts paging at 1 and clears the table's no-more flag, so load-more
                // can fire again for the new filter, then reloads and closes.
                llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                    name = etGoodsName.getText().toString();
                    code = etGoodsCode.getText().toString();
                    page = 1;
                    if (tableView != null) {
                        tableView.getTableScrollView().setNoMore(false);
                    }
                    getGoodsListData();
                    dismiss();
                });
                tvArea = JUtil.getTextView(context, llPopup, "校区", selectedArea == null ? "" : selectedArea.getName(), false, () -> selArea());
                etGoodsName = JUtil.getEditText(context, llPopup, "物品名称", name, false);
                etGoodsCode = JUtil.getEditText(context, llPopup, "条形码", code, false);
            }

            /**
             * Unlike the activity's selArea, this picker is never locked by existing rows, because
             * it only changes the list filter.
             */
            private void selArea() {
                if (!ValidateUtil.isListValid(areas)) {
                    UiUtils.showInfo(context, "查无数据");
                    return;
                }
                String[] strings = DataHandleUtil.list2StringArray(areas);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvArea.getText().toString(), strings);
                SelectorUtil.showSingleSelector(context, "请选择", strings, null, checkedPosition, true, (pos, text) -> {
                    tvArea.setText(text);
                    selectedArea = areas.get(pos);
                });
            }

            @Override
            protected int getImplLayoutId() {
                return R.layout.popup_common_need_set_max_height;
            }
        }


    }
}

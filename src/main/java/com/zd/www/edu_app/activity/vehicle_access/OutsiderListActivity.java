/*
 * Shows a paged, filterable table of outside personnel and lets the user add, edit, delete,
 * extend, notify and inspect them through bottom popups. Startup first loads the type and sex
 * enums from "/outsider", builds lookup maps from them, and only then calls getList, which uses
 * those maps to fill display text on each row. Every change made in a popup ends in refresh, which
 * restarts paging at page 1. Face photos flow from the picker in onActivityResult through
 * compression, upload and "/home/checkFace", and the result lands in facePath, facePass and
 * ivFace, which the open UpdatePopup reads on submit. The "forView" extra switches to read-only
 * mode: no add icon, and the row menu offers only vehicle and face viewing.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.Outsider;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class OutsiderListActivity extends BaseActivity {

    /**
     * Next page to request; getList increments it after each non-empty page and refresh resets it
     * to 1.
     */
    private int currentPage = 1;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Rows accumulated across all loaded pages; the table is rebuilt from this whole list, and row
     * clicks index into it.
     */
    private List<Outsider> list = new ArrayList<>();
    /**
     * Type and photo-type filters keep both the label shown in the filter popup and the id sent to
     * the server; a null id means "all".
     */
    private IdNameBean typeSearch = new IdNameBean();
    private IdNameBean photoTypeSearch = new IdNameBean();
    private String unitSearch, mobileSearch;
    private String nameSearch, plateNoSearch;
    private boolean forView;//只用来查看

    /**
     * Static and filled by initData, so they are shared across instances of this activity; getList
     * and the popups rely on them being loaded first.
     */
    public static List<ValueTextBean> outsiderTypeEnum;
    public static Map<Integer, ValueTextBean> outsiderTypeMap;

    public static List<ValueTextBean> sexEnums;
    public static Map<Integer, ValueTextBean> sexMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The add icon is only shown when editing is allowed; onClick also checks forView before
        // opening the add popup.
        setView(R.layout.activity_outsider_list);
        setTitle("校外人员管理");
        forView = getIntent().getBooleanExtra("forView",false);
        if (!forView) {
            setRightIcon(R.mipmap.ic_add_white);
        }
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        // Gives statusLayoutManager the table container so getList can switch between the empty
        // layout and the table.
        initStatusLayout(llTableContainer);
    }


    private void initData() {
        // The list request is chained inside this callback so the enum maps exist before getList
        // looks up type and sex text.
        NetUtils.request(context, "/outsider", null, data -> {
            outsiderTypeEnum = NetUtils.getListFromMap(data, "outsiderTypeEnum", ValueTextBean.class);
            // Collectors.toMap throws IllegalStateException if two enum entries share a value, so
            // the server must send unique values.
            outsiderTypeMap = outsiderTypeEnum.stream().collect(Collectors.toMap(ValueTextBean::getValue, o -> o));
            sexEnums = NetUtils.getListFromMap(data, "sexEnums", ValueTextBean.class);
            sexMap = sexEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, o -> o));
            getList();
        });
    }

    /**
     * Requests page currentPage with 20 rows and all current filters; null filter values are still
     * put into the JSON parameters.
     */
    public void getList() {
        JSONObject param = new JSONObject();
        param.put("pageSize", 20);
        param.put("pageNumber", currentPage);
        param.put("name", nameSearch);
        param.put("type", typeSearch.getId());
        param.put("mobile", mobileSearch);
        param.put("belongUnit", unitSearch);
        param.put("plateNo", plateNoSearch);
        param.put("photoType", photoTypeSearch.getId());
        NetUtils.request(context, "/outsider/list", param, data -> {
            List<Outsider> temp = NetUtils.getListInPage(data, Outsider.class);
            if (ValidateUtil.isListValid(temp)) {
                // Page 1 replaces earlier rows, so refresh and filter changes start from a clean
                // list; later pages append.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(temp);
                // Loops over the whole list, not just the new page, so already mapped rows are
                // simply set again; rows whose code has no enum entry keep their old text.
                for (Outsider outsider : list) {
                    ValueTextBean valueTextBean = outsiderTypeMap.get(outsider.getType());
                    if (valueTextBean != null) {
                        outsider.setTypeStr(valueTextBean.getText());
                    }
                    ValueTextBean valueTextBean1 = sexMap.get(outsider.getSex());
                    if (valueTextBean1 != null) {
                        outsider.setSexStr(valueTextBean1.getText());
                    }
                }
                // The full list is converted every time, so after page 3 the table receives all 60
                // rows, not just the last 20.
                LockTableData lockTableData = DataHandleUtil.generateOutsiderTableData(list);
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Advanced only when rows came back; for example, the first load requests page 1,
                // sets currentPage to 2, and the next load-more asks for page 2.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page means nothing matches, so the empty layout is shown; an
                // empty later page only ends load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // tableView exists here because a later page is only requested after page 1
                    // returned rows and built the table.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Built once on the first non-empty page; later pages only swap the table data.
     */
    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 75)
                .setColumnWidth(1, 75)
                .setColumnWidth(2, 85)
                .setColumnWidth(3, 75)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        // Pull refresh is disabled below, so this only closes the refresh
                        // indicator if it ever fires.
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        // Load-more fetches the next page, using currentPage as advanced by the
                        // previous load.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // The locked first row sits at position 0, so clicked position n maps to list
                    // entry n - 1.
                    selectOperation(list.get(position - 1));
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }


    /**
     * Builds the menu from forView, and the face view option appears only when the person has a
     * face path; the switch below matches on the chosen text, so menu labels and case labels must
     * stay identical.
     */
    private void selectOperation(Outsider outsider) {
        List<String> choices = new ArrayList<>();
        if (!forView) {
            choices.add("修改");
            choices.add("删除");
            choices.add("发送采集短信");
            choices.add("人员延期");
            choices.add("车辆管理");
        } else {
            choices.add("车辆查看");
            if (ValidateUtil.isStringValid(outsider.getFace_path())) {
                choices.add("人脸查看");
            }
        }
        String[] choicesArray = DataHandleUtil.stringList2StringArray(choices);
        new XPopup.Builder(context).asCenterList("请选择操作", choicesArray,
                null, (position, text) -> {
                    switch (text) {
                        // Both vehicle options open the same screen; forView is passed on so the
                        // vehicle screen knows whether editing is allowed.
                        case "车辆查看":
                        case "车辆管理":
                            Intent intent = new Intent(context, OutsiderVehicleActivity.class);
                            intent.putExtra("ownerId",outsider.getId());
                            intent.putExtra("ownerName",outsider.getName());
                            intent.putExtra("forView",forView);
                            startActivity(intent);
                            break;
                        case "人脸查看":
                            FileUtils.previewFile(context,outsider.getFace_path(),"人脸信息");
                            break;
                        case "人员延期":
                            UiUtils.showCustomPopup(context, new delayPopup(outsider));
                            break;
                        case "发送采集短信":
                            UiUtils.showCustomPopup(context, new sendMessagePop(outsider));
                            break;
                        case "修改":
                            UiUtils.showCustomPopup(context, new UpdatePopup(outsider));
                            break;
                        case "删除":
                            // Deletion runs only after the user confirms.
                            UiUtils.showConfirmPopup(context, "确定删除?", () -> {
                                delete(outsider.getId());
                            });
                            break;
                    }
                }).show();
    }


    /**
     * On success the list is reloaded from page 1 so the removed row disappears.
     */
    private void delete(int id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        NetUtils.request(context, "/outsider/delete", param, data -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            // Clears the no-more flag set when an earlier load ran out of pages; otherwise
            // load-more would stay off after a refresh.
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new filterPopup());
                break;
            case R.id.iv_right:
                // The add popup is built with null data, which UpdatePopup treats as a new record.
                if (!forView) {
                    UiUtils.showCustomPopup(context, new UpdatePopup(null));
                }
                break;
        }
    }


    /**
     * Asks for a new end date for one person and sends it to "/outsider/delayEndTime" under the
     * "ids" key.
     */
    public class delayPopup extends BottomPopupView {

        private TextView tvEndTime;

        private LinearLayout llPopup;
        private Outsider data;

        public delayPopup(Outsider data) {
            super(context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The confirm callback runs on button press, after tvEndTime has been assigned below,
            // so the lambda can read it.
            llPopup = JUtil.setBaseViews(this, "请选择到期日期", "确定", () -> {
                if (!ValidateUtil.isStringValid(tvEndTime.getText().toString())) {
                    UiUtils.showInfo(context, "到期日期不能为空");
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                param.put("ids", data.getId());
                param.put("endTime", tvEndTime.getText().toString());
                NetUtils.request(context, "/outsider/delayEndTime", param, d -> {
                    refresh();
                    dismiss();
                });
            });
            // Prefilled with the current end date; picking a date rewrites it as yyyy-MM-dd, the
            // format sent as endTime.
            tvEndTime = JUtil.getTextView(context, llPopup, "到期时间", data.getEnd_date(), true, v -> {
                TimeUtil.selectDateTime((Activity) context, "请选择日期", false, true,
                        false, (date, view) -> {
                            tvEndTime.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
                        });
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Sends the face-registration SMS for one person with the typed message text; an empty message
     * is not blocked here.
     */
    public class sendMessagePop extends BottomPopupView {

        private EditText etContent;

        private LinearLayout llPopup;
        private Outsider  outsider;

        public sendMessagePop(Outsider outsider) {
            super(context);
            this.outsider = outsider;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, String.format("短信通知%s上传照片", outsider.getName()), "确定", () -> {
                String content = etContent.getText().toString();
                Map<String, Object> param = new HashMap<>();
                param.put("ids", outsider.getId());
                param.put("msgContent", content);
                NetUtils.request(context, "/outsider/sendFaceRegisterSms", param, d -> {
                    UiUtils.showSuccess(context, "操作成功");
                    dismiss();
                });
            });
            // The hint tells the user to write ### where the registration link should go.
            etContent = JUtil.getSuperLongEditText(context, llPopup, "注：如需在短信内容中添加网页登记链接，请使用 ### 代替链接位置，用户收到短信可直接点击链接打开单独的登记页面进行登记", "", true, true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Edits the search filters; text fields are copied into the activity's search fields only on
     * confirm, which then reloads from page 1.
     */
    public class filterPopup extends BottomPopupView {

        private TextView tvType, tvPhotoType;
        private EditText etName, etBelongUnit, etMobile, etPlate;
        private LinearLayout llPopup;

        public filterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                nameSearch = etName.getText().toString();
                unitSearch = etBelongUnit.getText().toString();
                mobileSearch = etMobile.getText().toString();
                plateNoSearch = etPlate.getText().toString();
                refresh();
                dismiss();
            });
            // Each field is prefilled with the current filter, with null shown as empty, so
            // reopening the popup keeps earlier criteria.
            etName = JUtil.getEditText(context, llPopup, "姓名", nameSearch == null ? "" : nameSearch, false);
            etBelongUnit = JUtil.getEditText(context, llPopup, "所属单位", unitSearch == null ? "" : unitSearch, false);
            etMobile = JUtil.getEditText(context, llPopup, "电话", mobileSearch == null ? "" : mobileSearch, false);
            etPlate = JUtil.getEditText(context, llPopup, "车牌", plateNoSearch == null ? "" : plateNoSearch, false);
            tvType = JUtil.getTextView(context, llPopup, "使用人类型", typeSearch == null ? null : typeSearch.getName(), false, this::selectUserType);
            tvPhotoType = JUtil.getTextView(context, llPopup, "照片检索", photoTypeSearch != null ? photoTypeSearch.getName() : null, false, this::selectPhotoType);
        }


        /**
         * Option indexes double as the photoType id: index 0 means all and sends a null id, while
         * for example the third option sends 2.
         */
        private void selectPhotoType() {
            String[] choicesArray = {"全部", "已采集", "未采集"};
            int choice = SelectorUtil.getCheckedPosition(photoTypeSearch == null ? null : photoTypeSearch.getName(), choicesArray);
            SelectorUtil.showSingleSelector(context, "请选择", choicesArray,
                    null, choice, true, (index, text) -> {
                        tvPhotoType.setText(text);
                        // Unlike the text fields, the chosen type is written to photoTypeSearch
                        // right away, so it stays set even if the popup is closed without
                        // confirming.
                        tvPhotoType.setTag(index == 0 ? null : index);
                        photoTypeSearch.setName(text);
                        photoTypeSearch.setId(index == 0 ? null : index);
                    });
        }

        /**
         * Puts an "all" entry at index 0 in front of the server types, so a picked index i maps to
         * outsiderTypeEnum entry i - 1; for example, index 2 stores the value of the enum's second
         * entry.
         */
        private void selectUserType() {
            List<String> temp = outsiderTypeEnum.stream().map(ValueTextBean::getText).collect(Collectors.toList());
            temp.add(0, "全部");
            String[] choicesArray = DataHandleUtil.list2StringArray(temp);
            // Preselects the option whose label matches the stored name, so the current filter
            // shows as checked.
            int choice = SelectorUtil.getCheckedPosition(typeSearch == null ? null : typeSearch.getName(), choicesArray);
            SelectorUtil.showSingleSelector(context, "请选择", choicesArray,
                    null, choice, true, (index, text) -> {
                        tvType.setText(text);
                        tvType.setTag(index == 0 ? null : outsiderTypeEnum.get(index - 1).getValue());
                        typeSearch.setName(text);
                        typeSearch.setId(index == 0 ? null : outsiderTypeEnum.get(index - 1).getValue());
                    });
        }


        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Add or edit form for one person: null data means add via "/outsider/save", otherwise fields
     * are prefilled and "/outsider/update" is called with the id.
     */
    public class UpdatePopup extends BottomPopupView {

        private TextView tvType, tvBeginDate, tvSex, tvEndDate;
        private EditText etName, etMobile, etBelongUnit, etIdentityNo;
        private Outsider data;

        public UpdatePopup(Outsider data) {
            super(context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText(data == null ? "新增校外人员" : "修改校外人员");
            tvType = findViewById(R.id.tv_type);
            tvType.setOnClickListener(v -> {
                selectType();
            });
            etName = findViewById(R.id.et_name);
            etMobile = findViewById(R.id.et_mobile);
            etBelongUnit = findViewById(R.id.et_belong_unit);
            etIdentityNo = findViewById(R.id.et_identity_no);
            tvSex = findViewById(R.id.tv_sex);
            tvSex.setOnClickListener(v -> {
                selectSex();
            });
            // ivFace is an activity field so that validateUploadFacePicture, called from
            // onActivityResult, can draw the checked photo into this popup.
            ivFace = findViewById(R.id.iv_face);
            // Clears face state left from an earlier popup, so a photo checked for another person
            // is not submitted with this one.
            outerActivity().facePass = false;
            outerActivity().facePath = null;
            tvBeginDate = findViewById(R.id.tv_begin_date);
            tvBeginDate.setOnClickListener(view -> {
                TimeUtil.selectDateTime((Activity) outerActivity().context, "请选择开始时间", false, true,
                        false, (date, view1) -> {
                            tvBeginDate.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
                        });
            });
            tvEndDate = findViewById(R.id.tv_end_date);
            tvEndDate.setOnClickListener(view -> {
                TimeUtil.selectDateTime((Activity) outerActivity().context, "请选择结束时间", false, true,
                        false, (date, view1) -> {
                            tvEndDate.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
                        });
            });
            if (data != null) {
                // Type and sex keep their server value in the view tag and their label as text;
                // the tag is what gets submitted.
                tvType.setTag(data.getType());
                tvType.setText(data.getTypeStr());
                etName.setText(data.getName());
                etMobile.setText(data.getMobile());
                etIdentityNo.setText(data.getIdentity_no());
                etBelongUnit.setText(data.getBelong_unit());
                tvSex.setTag(data.getSex());
                tvSex.setText(data.getSexStr());
                tvBeginDate.setText(data.getBegin_date());
                tvEndDate.setText(data.getEnd_date());
                // Shows the stored face photo from the download URL, and tapping it opens a larger
                // preview.
                if (ValidateUtil.isStringValid(data.getFace_path())) {
                    String url = ConstantsData.DOWNLOAD_URL + data.getFace_path();
                    Glide.with(context).load(url).into(ivFace);
                    ivFace.setOnClickListener(view -> {
                        ImageUtil.previewImage(outerActivity().context, url);
                    });
                }
            }
            findViewById(R.id.btn_select_upload_face).setOnClickListener(view -> {
                // Opens the image picker; the chosen photo comes back through the activity's
                // onActivityResult.
                ImageUtil.selectImage(outerActivity().context, 1, 1);
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(view -> {
                dismiss();
            });
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    Map<String, Object> param = new HashMap<>();
                    // Values are the views' text objects and tags as they are; no trimming or
                    // format check beyond check().
                    param.put("name", etName.getText());
                    param.put("type", tvType.getTag());
                    param.put("mobile", etMobile.getText());
                    param.put("belong_unit", etBelongUnit.getText());
                    param.put("identity_no", etIdentityNo.getText());
                    param.put("sex", tvSex.getTag());
                    param.put("begin_date", tvBeginDate.getText());
                    param.put("end_date", tvEndDate.getText());
                    // face_path is sent only after the latest upload passed the face check, so a
                    // failed check leaves the stored photo field out of the request.
                    if(outerActivity().facePass){
                        param.put("face_path", outerActivity().facePath);
                    }
                    String url = "/outsider/save";
                    if (this.data != null) {
                        param.put("id", this.data.getId());
                        url = "/outsider/update";
                    }
                    NetUtils.request(outerActivity().context, url, param, map -> {
                        UiUtils.showSuccess(outerActivity().context, "操作成功");
                        outerActivity().refresh();
                        dismiss();
                    });
                } else {
                    UiUtils.showInfo(outerActivity().context, checkResult.getMsg());
                }
            });
        }

        /**
         * Checks required fields in order and reports only the first one missing: type, name,
         * mobile, start date, end date; identity number, unit and sex are optional.
         */
        private CheckResult check() {
            CheckResult checkResult = new CheckResult();
            if (TextUtils.isEmpty(tvType.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择类型");
                return checkResult;
            }
            if (TextUtils.isEmpty(etName.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先输入姓名");
                return checkResult;
            }
            if (TextUtils.isEmpty(etMobile.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先输入电话");
                return checkResult;
            }
            if (TextUtils.isEmpty(tvBeginDate.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择启用时间");
                return checkResult;
            }
            if (TextUtils.isEmpty(tvEndDate.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择到期时间");
                return checkResult;
            }
            checkResult.setOK(true);
            return checkResult;
        }

        private void selectSex() {
            // Options are the sex enum labels in server order, so the picked position indexes
            // sexEnums directly.
            String[] choicesArray = DataHandleUtil.stringList2StringArray(sexEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            int choice = SelectorUtil.getCheckedPosition(tvSex.getText().toString(), choicesArray);
            SelectorUtil.showSingleSelector(outerActivity().context, "请选择", choicesArray,
                    null, choice, false, (position, text) -> {
                        tvSex.setText(text);
                        ValueTextBean valueTextBean = sexEnums.get(position);
                        tvSex.setTag(valueTextBean.getValue());
                    });
        }

        private void selectType() {
            // Options are the type enum labels without an "all" entry, so position maps straight
            // to outsiderTypeEnum.
            String[] choicesArray = DataHandleUtil.stringList2StringArray(outsiderTypeEnum.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            int choice = SelectorUtil.getCheckedPosition(tvType.getText().toString(), choicesArray);
            SelectorUtil.showSingleSelector(outerActivity().context, "请选择", choicesArray,
                    null, choice, false, (position, text) -> {
                        tvType.setText(text);
                        ValueTextBean valueTextBean = outsiderTypeEnum.get(position);
                        tvType.setTag(valueTextBean.getValue());
                    });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_outsider_add;
        }

        /**
         * Gives the popup's lambdas a direct handle on the enclosing activity's fields and
         * methods.
         */
        private OutsiderListActivity outerActivity() {
            return OutsiderListActivity.this;
        }
    }

    /**
     * Face upload state shared by the activity and the open UpdatePopup. It is set by
     * validateUploadFacePicture and cleared when an UpdatePopup opens.
     */
    private String facePath,myFacePhotoPath;
    private boolean facePass = false;
    /**
     * Reassigned each time an UpdatePopup opens, and face results are drawn into the view it
     * holds.
     */
    private ImageView ivFace;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so face state stays unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Takes only the first selected photo, then compresses it, uploads it, and checks it
            // as a face, each step running in the previous step's callback.
            case 1:
                if (data != null) {
                    ArrayList<String> list = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    String selected = list.get(0);
                    ImageUtil.compressImage(context, selected, path -> {
                        UploadUtils.uploadSingleFile(context, path, true, false, path1 -> {
                            validateUploadFacePicture(path1);
                        });
                    });
                }
                break;
            default:
                // Runs the same compress, upload and check chain on myFacePhotoPath.
                ImageUtil.compressImage(context, myFacePhotoPath, path -> {
                    UploadUtils.uploadSingleFile(context, path, true, false, path1 -> {
                        validateUploadFacePicture(path1);
                    });
                });
                break;
        }
    }

    /**
     * Asks the server whether the uploaded image is a usable face; on success it stores the path
     * and sets facePass so UpdatePopup submits it.
     */
    private void validateUploadFacePicture(String path) {
        JSONObject param = new JSONObject();
        param.put("facePath", path);
        NetUtils.request(context, "/home/checkFace", param, jsonObject -> {
            UiUtils.showSuccess(context, "人脸照片校验通过");
            String uri = ConstantsData.DOWNLOAD_URL + path;
            Glide.with(context).load(uri).into(ivFace);
            ivFace.setOnClickListener(view -> {
                ImageUtil.previewImage(context, uri);
            });
            facePass = true;
            facePath = path;
        }, jsonObject -> {
            UiUtils.showKnowPopup(context, jsonObject.get("msg"));
            String uri = ConstantsData.DOWNLOAD_URL + path;
            Glide.with(context).load(uri).into(ivFace);
            ivFace.setOnClickListener(view -> {
                ImageUtil.previewImage(context, uri);
            });
            facePass = false;
        });
    }

}

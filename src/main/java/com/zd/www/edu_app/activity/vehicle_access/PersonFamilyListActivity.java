/*
 * Shows family members linked to staff in a paged table with a locked header row and first column.
 * The user can filter by status and name, add or edit a record in a bottom popup, delete one, or
 * view its linked document. onCreate builds the views, then initData loads the sex and status
 * enums into static lists and maps, and only then calls getList, which needs those maps to fill
 * each row's display text. The popup, onActivityResult and validateUploadFacePicture all share
 * activity fields (tvTeacher, ivFace, facePath, facePass), so a teacher or face photo picked
 * through another activity lands in the popup that is currently open.
 */
package com.zd.www.edu_app.activity.vehicle_access;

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
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.PersonFamily;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PersonFamilyListActivity extends BaseActivity {
    private EditText etSearch;
    private TextView tvStatus;
    private LinearLayout llTableContainer;

    /**
     * Next page to request, counted from 1. It goes up only after a non-empty page arrives, and
     * refresh sets it back to 1.
     */
    private int currentPage = 1;

    /**
     * All rows loaded so far, in table order. A table click reads it at position - 1 because table
     * row 0 is the header.
     */
    private List<PersonFamily> list = new ArrayList<>();
    /**
     * Static, so every instance of this activity shares these, and they stay null until the first
     * initData response arrives.
     */
    public static List<ValueTextBean> sexEnums;
    /**
     * Keyed by enum value, so getList can turn a record's sex or status code into its text.
     */
    public static Map<Integer, ValueTextBean> sexMap;
    public static List<ValueTextBean> statusEnums;
    public static Map<Integer, ValueTextBean> statusMap;

    private LockTableView tableView;
    /**
     * Server path of the latest uploaded face photo. Submit sends it only while facePass is true.
     */
    private String facePath;
    private String facePicture64;
    /**
     * True only after /home/checkFace accepts the latest upload. Each popup open and each failed
     * check set it back to false.
     */
    private boolean facePass = false;
    private ImageView ivFace;
    private TextView tvTeacher;
    private String myFacePhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_gate_forbid_list);

        setTitle("人员家属");
        // The right icon is iv_right, which onClick turns into the add popup.
        setRightIcon(R.mipmap.ic_add_white);

        // initView must run before initData, because getList reads tvStatus and etSearch.
        initView();
        initData();
    }

    private void initView() {
        // The tv_type view serves as the status filter. Its tag holds the chosen status value, or
        // null when 全部 (all) is selected.
        tvStatus = findViewById(R.id.tv_type);
        tvStatus.setOnClickListener(this);

        initSearchView();

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入名称搜索");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        NetUtils.request(context, "/person/personFamily", null, map -> {
            sexEnums = NetUtils.getListFromMap(map, "sexEnums", ValueTextBean.class);
            // Collectors.toMap throws IllegalStateException if two enum entries share a value.
            sexMap = sexEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, bean -> bean));

            statusEnums = NetUtils.getListFromMap(map, "statusEnums", ValueTextBean.class);
            statusMap = statusEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, bean -> bean));

            // The list loads only after both maps exist, because the row loop in getList
            // dereferences sexMap and statusMap.
            getList();
        });
    }

    public void getList() {
        JSONObject obj = new JSONObject();
        obj.put("pageSize", 20);
        obj.put("pageNumber", currentPage);
        // The tag is null when no status is chosen, so the request then carries a null status.
        obj.put("status", tvStatus.getTag());
        obj.put("name", etSearch.getText().toString());

        NetUtils.request(context, "/person/personFamily/list", obj, map -> {
            List<PersonFamily> tList = NetUtils.getListInPage(map, PersonFamily.class);
            if (ValidateUtil.isListValid(tList)) {
                // Page 1 replaces the list and later pages append to it. For example, after two
                // pages of 20 the list holds 40 rows; refresh then asks for page 1 again, and its
                // response clears those 40 before adding.
                if (currentPage == 1) {
                    list.clear();
                }

                list.addAll(tList);

                // This loop runs over the whole list, not just the new page. A code missing from a
                // map leaves that row's text unset.
                for (PersonFamily statistics : list) {
                    ValueTextBean valueTextBean = sexMap.get(statistics.getSex());
                    if (valueTextBean != null) {
                        statistics.setSexStr(valueTextBean.getText());
                    }

                    ValueTextBean statusBean = statusMap.get(statistics.getStatus());
                    if (statusBean != null) {
                        statistics.setStatusStr(statusBean.getText());
                    }
                }

                // The table gets the full accumulated list each time, not only the new page.
                LockTableData lockTableData = DataHandleUtil.generatePersonFamilyTableData(list);

                // The first non-empty page creates the table. Later pages replace its data and end
                // the load-more spinner.
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }

                // The page number advances only on a non-empty page, so an empty reply leaves the
                // next request on the same page.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page marks the end of
                // the data; the table already exists then, because currentPage only passes 1 after
                // it is built.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 75)
                .setColumnWidth(1, 75)
                .setColumnWidth(2, 85)
                .setColumnWidth(3, 75)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableViewRecyclerView, ArrayList<ArrayList<String>> mAllRxdatas) {
                        // Pull-to-refresh is disabled below, so this only closes any refresh
                        // state.
                        mTableViewRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableViewRecyclerView, ArrayList<ArrayList<String>> mAllRxdatas) {
                        // Scrolling to the bottom fetches the page numbered currentPage, which
                        // getList then appends.
                        getList();
                    }
                })
                .setOnItemClickListenter((itemView, position) -> selectOperation(list.get(position - 1)))
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(PersonFamily personFamily) {
        List<String> operations = new ArrayList<>();
        operations.add("修改");
        operations.add("删除");
        // The detail option appears only when the record has a contentId, which viewContentHtml
        // sends to the server.
        if (personFamily.getContentId() != null) {
            operations.add("查看详情");
        }

        String[] operationsArray = DataHandleUtil.stringList2StringArray(operations);

        new XPopup.Builder(context).asCenterList("请选择操作", operationsArray, null, (position, text) -> {
            // The switch matches the label text, so these cases must use exactly the strings added
            // above.
            switch (text) {
                case "修改":
                    UiUtils.showCustomPopup(context, new UpdatePopup(personFamily));
                    break;
                case "删除":
                    UiUtils.showConfirmPopup(context, "确定删除?", () -> {
                        // The delete request is sent only after the user confirms.
                        delete(personFamily.getId());
                    });
                    break;
                case "查看详情":
                    viewContentHtml(personFamily);
                    break;
                default:
                    break;
            }
        }).show();
    }

    private void viewContentHtml(PersonFamily personFamily) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", personFamily.getId());
        paramMap.put("contentId", personFamily.getContentId());
        NetUtils.request(context, "/person/personFamily/viewContent", paramMap, map -> {
            OAResult result = NetUtils.getObjFromMap(map, "docHtml", OAResult.class);
            OAHelper.viewContentWithResultJson(context, null, result);
        });
    }

    private void delete(int id) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", id);
        NetUtils.request(context, "/person/personFamily/delete", paramMap, map -> {
            UiUtils.showSuccess(context, "操作成功");
            // The list reloads from page 1 so the deleted row disappears.
            refresh();
        });
    }

    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            // Clearing the no-more flag lets load-more work again after an earlier end of the
            // data.
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // A null record opens the popup in add mode.
                UiUtils.showCustomPopup(context, new UpdatePopup(null));
                break;
            case R.id.tv_type:
                selectStatus();
                break;
            case R.id.tv_search:
                refresh();
                break;
            case R.id.iv_clear:
                // Clearing the text alone does not reload the list, so refresh runs afterwards
                // with an empty name.
                etSearch.setText("");
                refresh();
                break;
            default:
                break;
        }
    }

    private void selectStatus() {
        // Taps are ignored until initData has loaded the status enums.
        if (statusEnums == null) {
            return;
        }
        List<String> statusList = statusEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList());
        // 全部 is placed at index 0, so selector positions sit one ahead of statusEnums. For
        // example, position 2 maps to statusEnums.get(1).
        statusList.add(0, "全部");
        String[] statusArr = DataHandleUtil.list2StringArray(statusList);

        // The label currently shown is preselected in the selector.
        int index = SelectorUtil.getCheckedPosition(tvStatus.getText().toString(), statusArr);

        SelectorUtil.showSingleSelector(context, "请选择审核状态", statusArr, null, index, false, (position, text) -> {
            tvStatus.setTag(position == 0 ? null : statusEnums.get(position - 1).getValue());
            tvStatus.setText(text);
            refresh();
        });
    }

    /**
     * A bottom popup that adds a record when data is null and edits it otherwise. It writes its
     * teacher view, face image and face state into activity fields, so activity callbacks can
     * update it.
     */
    public class UpdatePopup extends BottomPopupView {
        private EditText etName;
        private EditText etMobile;
        private EditText etIdentityNo;
        private TextView tvSex;

        private PersonFamily data;

        public UpdatePopup(PersonFamily data) {
            super(PersonFamilyListActivity.this.context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data == null ? "新增家属人员" : "修改家属人员");

            // The teacher view is kept on the activity so that onActivityResult request 14 can
            // fill in the chosen teacher.
            tvTeacher = findViewById(R.id.tv_teacher);
            tvTeacher.setOnClickListener(v -> {
                selectTeacher();
            });
            etName = findViewById(R.id.et_name);
            etMobile = findViewById(R.id.et_mobile);
            etIdentityNo = findViewById(R.id.et_identity_no);
            tvSex = findViewById(R.id.tv_sex);
            tvSex.setOnClickListener(v -> {
                selectSex();
            });

            ivFace = findViewById(R.id.iv_face);
            // Face state is reset on every open. For an existing record the stored face path is
            // not copied into facePath, so the popup sends no facePath unless a new photo passes
            // the check.
            facePass = false;
            PersonFamilyListActivity.this.facePath = null;

            if (data != null) {
                tvTeacher.setText(data.getRelateName());
                tvTeacher.setTag(data.getRelateId());
                etName.setText(data.getName());
                etMobile.setText(data.getMobile());
                etIdentityNo.setText(data.getIdentityNo());
                tvSex.setText(data.getSexStr());
                tvSex.setTag(data.getSex());
                if (ValidateUtil.isStringValid(data.getFacePath())) {
                    // This local facePath is the full download URL and hides the activity field of
                    // the same name.
                    String facePath = ConstantsData.DOWNLOAD_URL + data.getFacePath();
                    Glide.with(context).load(facePath).into(ivFace);
                    ivFace.setOnClickListener(v -> ImageUtil.previewImage(context, facePath));
                }
            }

            findViewById(R.id.btn_select_upload_face).setOnClickListener(v -> {
                // The pick result returns to onActivityResult as request code 1.
                ImageUtil.selectImage(context, 1, 1);
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    // 先校验，然后请求服务器
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("name", etName.getText());
                    // The teacher id comes from the tag, which holds the record's relateId in edit
                    // mode or the id string from SelectTeacherActivity.
                    paramMap.put("relateId", tvTeacher.getTag());
                    paramMap.put("relateName", tvTeacher.getText());
                    paramMap.put("identityNo", etIdentityNo.getText());
                    paramMap.put("sex", tvSex.getTag());
                    paramMap.put("mobile", etMobile.getText());
                    // A face path is sent only when the last uploaded photo passed the check.
                    if (facePass) {
                        paramMap.put("facePath", facePath);
                    }

                    String apiName;
                    // Add mode calls save. Edit mode adds the record id and calls update.
                    if (this.data == null) {
                        // 添加
                        apiName = "/person/personFamily/save";
                    } else {
                        // 修改
                        paramMap.put("id", this.data.getId());
                        apiName = "/person/personFamily/update";
                    }

                    // On success the list reloads from page 1 and the popup closes.
                    NetUtils.request(context, apiName, paramMap, map -> {
                        UiUtils.showSuccess(context, "操作成功");
                        refresh();
                        dismiss();
                    });
                } else {
                    UiUtils.showInfo(context, checkResult.getMsg());
                }
            });
        }

        private CheckResult check() {
            CheckResult checkResult = new CheckResult();
            // Only the teacher and the name are required. Mobile, identity number, sex and face
            // are optional.
            if (TextUtils.isEmpty(tvTeacher.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择关联教师");
                return checkResult;
            }

            if (TextUtils.isEmpty(etName.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先输入家属姓名");
                return checkResult;
            }

            checkResult.setOK(true);
            return checkResult;
        }


        private void selectTeacher() {
            Intent intent = new Intent(context, SelectTeacherActivity.class);
            // The current selection is passed as ids, or an empty string if no teacher is chosen
            // yet.
            intent.putExtra("ids", tvTeacher.getTag() == null ? "" : tvTeacher.getTag().toString());
            intent.putExtra("isSingle", true);
            // The activity starts the selector, so the result with code 14 comes back to its
            // onActivityResult.
            PersonFamilyListActivity.this.startActivityForResult(intent, 14);
        }

        private void selectSex() {
            // The sex list has no "all" entry, so a selector position indexes sexEnums directly.
            String[] sexArr = DataHandleUtil.stringList2StringArray(sexEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            int index = SelectorUtil.getCheckedPosition(tvSex.getText().toString(), sexArr);
            SelectorUtil.showSingleSelector(context, "请选择", sexArr, null, index, false, (position, text) -> {
                tvSex.setText(text);
                ValueTextBean sex = sexEnums.get(position);
                tvSex.setTag(sex.getValue());
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_person_family_add;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                        // Only the first selected photo is used, matching the pick limit of 1 set
                        // in the popup.
                        String facePath = photos.get(0);
                        // The photo is compressed, then uploaded, and the server path it returns
                        // is then checked as a face.
                        ImageUtil.compressImage(context, facePath, compressPath -> {
                            UploadUtils.uploadSingleFile(context, compressPath, true, false, path -> {
                                validateUploadFacePicture(path);
                            });
                        });
                    }
                    break;
                case 14:
                    String selectTeacherId = data.getStringExtra("id");
                    String selectTeacherName = data.getStringExtra("name");
                    // The name is shown and the id is kept in the tag, which submit sends as
                    // relateId.
                    tvTeacher.setText(selectTeacherName);
                    tvTeacher.setTag(selectTeacherId);
                    break;
                default:
                    // Any other request code runs the same compress, upload and check chain on the
                    // file at myFacePhotoPath.
                    ImageUtil.compressImage(context, myFacePhotoPath, compressPath -> {
                        // 上传文件，然后调用校验人脸识别的网络请求
                        UploadUtils.uploadSingleFile(context, compressPath, true, false, path -> {
                            validateUploadFacePicture(path);
                        });
                    });
                    break;
            }
        }
    }

    private void validateUploadFacePicture(String path) {
        // The first callback handles a passing check and the second a failing one. Both show the
        // uploaded photo with a tap-to-preview, but only a pass sets facePass.
        JSONObject obj = new JSONObject();
        obj.put("facePath", path);
        NetUtils.request(context, "/home/checkFace", obj, map -> {
            UiUtils.showSuccess(context, "人脸照片校验通过");
            String url = ConstantsData.DOWNLOAD_URL + path;
            Glide.with(context).load(url).into(ivFace);
            ivFace.setOnClickListener(v -> ImageUtil.previewImage(context, url));
            facePass = true;
            // Inside the lambda, this refers to the activity, so the popup's submit reads this
            // path.
            this.facePath = path;
        }, map -> {
            // The failure message comes from the response's msg entry. facePath keeps its previous
            // value, but with facePass false it is not submitted.
            UiUtils.showKnowPopup(context, map.get("msg"));
            String url = ConstantsData.DOWNLOAD_URL + path;
            Glide.with(context).load(url).into(ivFace);
            ivFace.setOnClickListener(v -> ImageUtil.previewImage(context, url));
            facePass = false;
        });
    }
}

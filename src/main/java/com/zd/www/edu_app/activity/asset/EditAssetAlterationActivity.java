/*
 * Edits one asset alteration record, whose id comes from the launching intent: it fetches the
 * record, shows its current department, users, storage place and count, and then submits the
 * user's chosen changes as JSON. The operation picked from the server-supplied operationList sets
 * assetStatus, which decides whether the new department, new user and storage-place inputs are
 * enabled, cleared or hidden. Both network calls follow the inherited pattern of filling Req,
 * assigning observable and cb, then calling startRequest. The operation selector has no options
 * until the fetch has filled operationList.
 */
package com.zd.www.edu_app.activity.asset;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AssetAlterationInfo;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectPlacePopup;

import java.util.List;

public class EditAssetAlterationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvChangeStatus, tvCurrentDept, tvNewDept, tvCurrentUser, tvNewUser, tvCurrentCount, tvNewCountTitle;
    private EditText etNewCount, etNote;
    private EditText etNewPlace;
    private Button btnSelectPlace;
    private TextView tvAssetName, tvCurrentPlace;
    /**
     * Record id from the intent extra, or -1 when the extra is absent; it is sent back unchanged
     * on submit.
     */
    private int id;
    private List<TextValue1> operationList;
    /**
     * Stays null until an operation is chosen; selectDept and selectUser refuse to open while it
     * is null.
     */
    private Integer assetStatus;
    // true when the storage place was typed by hand rather than picked from the popup
    private boolean isInput = true;
    /**
     * Id and type of the place last chosen in SelectPlacePopup; getJson sends them only while
     * isInput is false.
     */
    private Integer storagePlaceId, storagePlaceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edit_asset_alteration);
        setTitle("资产变更");
        initView();
        initData();
    }

    private void initView() {
        tvAssetName = findViewById(R.id.tv_asset_name);

        tvChangeStatus = findViewById(R.id.tv_change_status);
        tvCurrentDept = findViewById(R.id.tv_current_dept);
        tvNewDept = findViewById(R.id.tv_new_dept);
        tvCurrentUser = findViewById(R.id.tv_current_user);
        tvNewUser = findViewById(R.id.tv_new_user);
        tvCurrentPlace = findViewById(R.id.tv_current_place);
        etNewPlace = findViewById(R.id.et_new_place);
        // Every text change, including setText calls made by this class, marks the place as typed,
        // so a picked place stays linked only until the text is edited again.
        etNewPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isInput = true;
            }
        });
        tvCurrentCount = findViewById(R.id.tv_current_count);
        tvNewCountTitle = findViewById(R.id.tv_new_count_title);
        etNewCount = findViewById(R.id.et_new_count);
        btnSelectPlace = findViewById(R.id.btn_select_place);
        etNote = findViewById(R.id.et_note);
        tvChangeStatus.setOnClickListener(this);
        tvNewDept.setOnClickListener(this);
        tvNewUser.setOnClickListener(this);
        etNewPlace.setOnClickListener(this);
        btnSelectPlace.setOnClickListener(this);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    private void initData() {
        id = getIntent().getIntExtra("id", -1);
        editAlteration();
    }

    private void editAlteration() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        // Req, observable and cb are shared with BaseActivity; each request must set all three
        // before startRequest runs it.
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().editAlteration(Req);
        cb = rsp -> {
            AssetAlterationInfo info = JSONUtils.toObject(rsp, AssetAlterationInfo.class);
            // Kept for selectChangeStatus, which builds its choices from this list.
            operationList = info.getOperationList();
            tvAssetName.setText(info.getAsset_name());
            tvCurrentDept.setText(info.getUse_dept_name());
            tvCurrentUser.setText(info.getUse_user_name_list());
            tvCurrentPlace.setText(info.getStorage_place());
            // Appending an empty string turns the number into text, so setText does not read it as
            // a string resource id.
            tvCurrentCount.setText(info.getAlteration_number() + "");
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle its own views before the ids below are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select_place:
                selectStoragePlace();
                break;
            case R.id.btn_submit:
                // check reports only the first rule that fails, and submit runs only when none
                // fails.
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    submit();
                } else {
                    UiUtils.showKnowPopup(context, checkResult.getMsg());
                }
                break;
            case R.id.tv_change_status:
                selectChangeStatus();
                break;
            case R.id.tv_new_dept:
                selectDept();
                break;
            case R.id.tv_new_user:
                selectUser();
                break;
        }
    }

    private void selectStoragePlace() {
        SelectPlacePopup popup = new SelectPlacePopup(context, bean -> {
            etNewPlace.setText(bean.getName());
            // Set after the text, whose watcher marks the place as typed.
            isInput = false;
            storagePlaceId = bean.getId();
            storagePlaceType = bean.getType();
        });
        UiUtils.showCustomPopup(context, popup);
    }

    private void selectUser() {
        if (assetStatus == null) {
            UiUtils.showInfo(context, "请先选择变更操作");
            return;
        }
        // For these statuses the new-user field is locked; selectChangeStatus has already cleared
        // it and set its hint.
        if (assetStatus == 5 || assetStatus == 101 || assetStatus == 103 || assetStatus == 104)
            return;
        // The current tag is passed as the existing selection; onActivityResult fills tvNewUser
        // from a result with request code 14.
        SelectorUtil.selectTeacher(context, tvNewUser.getTag().toString(), false, 0, null);
    }

    private void selectDept() {
        if (assetStatus == null) {
            UiUtils.showInfo(context, "请先选择变更操作");
            return;
        }
        // For these statuses the new-department field is locked, matching the branch in
        // selectChangeStatus that clears it.
        if (assetStatus == 5 || assetStatus == 101 || assetStatus == 102 || assetStatus == 104)
            return;
        // The view itself is passed in so the selection can be written onto it; getJson later
        // reads both its text and its tag.
        SelectorUtil.selectDept(context, "", tvNewDept, "single");
    }

    private void selectChangeStatus() {
        if (ValidateUtil.isListValid(operationList)) {
            String[] array = DataHandleUtil.list2StringArray(operationList);
            // Preselects the operation already shown, if its text matches an entry in the array.
            int position = SelectorUtil.getCheckedPosition(tvChangeStatus.getText().toString(), array);
            SelectorUtil.showSingleSelector(context, "请选择变更操作", array, null, position, true, (position1, content) -> {
                tvChangeStatus.setText(content);
                tvNewCountTitle.setText(String.format("%s数量", content));
                // position1 indexes operationList directly, so this relies on the array keeping
                // the list's order.
                assetStatus = operationList.get(position1).getValue();
                btnSelectPlace.setVisibility(assetStatus == 5 ? View.GONE : View.VISIBLE);
                if (assetStatus == 5) {
                    // Clearing the text fires the watcher, so isInput becomes true and getJson
                    // sends 0 for the place id and type.
                    etNewPlace.setText("");
                }
                etNewPlace.setHint(assetStatus == 5 ? "不可填写" : "请填写/选择");
                etNewPlace.setEnabled(!(assetStatus == 5));
                // Switching operations resets fields that are now locked; for example, moving from
                // 103 to 102 empties the new department's text and tag, so getJson sends empty
                // strings for it.
                if (!(assetStatus == 5 || assetStatus == 101 || assetStatus == 102 || assetStatus == 104)) {
                    tvNewDept.setHint("请选择");
                } else {
                    tvNewDept.setText("");
                    tvNewDept.setTag("");
                    tvNewDept.setHint("该项不可操作");
                }
                if (!(assetStatus == 5 || assetStatus == 101 || assetStatus == 103 || assetStatus == 104)) {
                    tvNewUser.setHint("请选择");
                } else {
                    tvNewUser.setText("");
                    tvNewUser.setTag("");
                    tvNewUser.setHint("该项不可操作");
                }
            });
        } else {
            UiUtils.showKnowPopup(context, "查无选项");
        }
    }

    private void submit() {
        JSONObject jsonObject = new JSONObject();
        // The payload travels as one serialized JSON string under "jsonRequest", not as a nested
        // object.
        jsonObject.put("jsonRequest", getJson());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().updateAlteration(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // RESULT_OK tells the launching screen the change was saved before this screen closes.
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    private String getJson() {
        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("id", id);
        jsonRequest.put("assetStatus", assetStatus);
        jsonRequest.put("deptId", tvNewDept.getTag().toString());
        jsonRequest.put("deptName", tvNewDept.getText().toString());
        jsonRequest.put("teacherId", tvNewUser.getTag().toString());
        jsonRequest.put("teacherName", tvNewUser.getText().toString());
        // The count is sent as the raw text typed, with no numeric parsing here.
        jsonRequest.put("assetNumber", etNewCount.getText().toString());
        jsonRequest.put("storagePlace", etNewPlace.getText().toString());
        // A typed place sends 0 for both id and type. A place picked in the popup, with id 7 and
        // type 2 and left unedited, sends 7 and 2.
        jsonRequest.put("storagePlaceId", isInput ? 0 : storagePlaceId);
        jsonRequest.put("storagePlaceType", isInput ? 0 : storagePlaceType);
        jsonRequest.put("note", etNote.getText().toString());
        return jsonRequest.toJSONString();
    }

    private CheckResult check() {
        CheckResult checkResult = new CheckResult();
        // assetStatus is set together with tvChangeStatus's text, so once this text is non-empty
        // the status comparisons below have a value.
        if (TextUtils.isEmpty(tvChangeStatus.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("请选择变更状态");
        } else if (assetStatus == 103 && TextUtils.isEmpty(tvNewDept.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("请选择新使用部门");
        } else if (assetStatus == 102 && TextUtils.isEmpty(tvNewUser.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("请选择新使用人");
        } else if (assetStatus == 4 && TextUtils.isEmpty(tvNewUser.getText()) && TextUtils.isEmpty(tvNewDept.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("新使用人或新使用部门至少选择一个");
        } else if (TextUtils.isEmpty(etNewCount.getText())) {
            checkResult.setOK(false);
            checkResult.setMsg("请填写变更数量");
        } else {
            checkResult.setOK(true);
        }
        return checkResult;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the teacher-selection result, request code 14, is handled; its name and id become
        // tvNewUser's text and tag.
        if (resultCode == RESULT_OK && requestCode == 14) {
            tvNewUser.setText(data.getStringExtra("name"));
            tvNewUser.setTag(data.getStringExtra("id"));
        }
    }
}

/*
 * Shows an asset's current department, user, storage place and count, and lets the user submit a
 * new status, department, user, place and count. initData takes the asset from the launching
 * Intent, then getAssetDetail loads the current values through the inherited Req, observable, cb
 * and cbError fields and startRequest. If that load fails, the screen shows the server prompt and
 * closes. Submit runs check, which stops at the first empty field, before submitUpdate sends the
 * new values. The chosen ids travel in view tags: status option, department and user all end up as
 * tags that submitUpdate reads.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssetAlterationInfo;
import com.zd.www.edu_app.bean.AssetInfo;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;

public class AssetDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llContent;
    private TextView tvAssetName;
    private TextView tvChangeStatus;
    private TextView tvCurrentDept;
    private TextView tvNewDept;
    private TextView tvCurrentUser;
    private TextView tvNewUser;
    private TextView tvCurrentPlace;
    private EditText etNewPlace;
    private TextView tvCurrentCount;
    private EditText etNewCount;
    private Button btnSubmit;

    /**
     * Parcelable taken from the launching Intent under "data". Its id keys both the detail load
     * and the update.
     */
    private AssetInfo assetInfo;
    private String operation;
    private String assetNo;
    private int areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_asset_detail);
        setTitle("资产变更");
        setRightText("变更记录");

        initView();
        initData();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        tvAssetName = findViewById(R.id.tv_asset_name);
        tvChangeStatus = findViewById(R.id.tv_change_status);
        tvCurrentDept = findViewById(R.id.tv_current_dept);
        tvNewDept = findViewById(R.id.tv_new_dept);
        tvCurrentUser = findViewById(R.id.tv_current_user);
        tvNewUser = findViewById(R.id.tv_new_user);
        tvCurrentPlace = findViewById(R.id.tv_current_place);
        etNewPlace = findViewById(R.id.et_new_place);
        tvCurrentCount = findViewById(R.id.tv_current_count);
        etNewCount = findViewById(R.id.et_new_count);

        btnSubmit = findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        assetInfo = intent.getParcelableExtra("data");
        operation = intent.getStringExtra("operation");
        assetNo = intent.getStringExtra("assetNo");
        areaId = intent.getIntExtra("areaId", 0);

        getAssetDetail();
    }

    /**
     * cbError is set alongside cb, so a failed load shows the server prompt and finishes the
     * activity instead of leaving an empty form. startRequest is called with false here, unlike
     * the true used by the submit and placement calls.
     */
    private void getAssetDetail() {
        JSONObject jo = new JSONObject();
        jo.put("id", assetInfo.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().editAlteration(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                AssetAlterationInfo assetAlterationInfo = DcJsonHelper.getDataObject(dcRsp.getData(), AssetAlterationInfo.class);
                // A null data object leaves the current-value views blank but keeps the screen
                // open.
                if (assetAlterationInfo != null) {
                    tvAssetName.setText(assetAlterationInfo.getAsset_name());
                    tvCurrentDept.setText(assetAlterationInfo.getUse_dept_name());
                    tvCurrentUser.setText(assetAlterationInfo.getUse_user_name());
                    tvCurrentPlace.setText(assetAlterationInfo.getStorage_place());
                    // The empty-string prefix turns the numeric count into text for setText.
                    tvCurrentCount.setText("" + assetAlterationInfo.getAlteration_number());
                }
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                finish();
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Validation happens before any request, and on failure only the message for the
                // first missing field is shown.
                CheckResult result = check();
                if (result.isOK()) {
                    submitUpdate();
                } else {
                    UiUtils.showInfo(context, result.getMsg());
                }
                break;
            case R.id.tv_change_status:
                selectChangeStatus();
                break;
            case R.id.tv_new_dept:
                SelectorUtil.selectDept(context, "", tvNewDept, "single");
                break;
            case R.id.tv_new_user:
                Intent intent = new Intent();
                intent.setClass(context, SelectTeacherActivityNew.class);
                // The current user tag goes out as ids. The 14 passed here must match the check in
                // onActivityResult.
                intent.putExtra("ids", tvNewUser.getTag().toString());
                intent.putExtra("isSingle", true);
                startActivityForResult(intent, 14);
                break;
        }
    }

    /**
     * The tag stores the 1-based option number, which submitUpdate sends as assetStatus. The first
     * option gives "1" and the second gives "2".
     */
    private void selectChangeStatus() {
        final String[] arrTitle = {"正常使用", "报废"};
        SelectorUtil.showSingleSelector(context, "请选择变更状态", arrTitle, null, -1, false, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                tvChangeStatus.setText(text);
                tvChangeStatus.setTag("" + (position + 1));
            }
        });
    }

    /**
     * The new values are serialized to one JSON string and sent under the key jsonRequest, in a
     * request built locally from the login data. The observable assigned to the shared field
     * carries that local request. Ids come from view tags, while count and place are sent as typed
     * text.
     */
    private void submitUpdate() {
        JSONObject JsonRequest = new JSONObject();
        JsonRequest.put("id", assetInfo.getId());
        JsonRequest.put("assetStatus", tvChangeStatus.getTag().toString());
        JsonRequest.put("deptId", tvNewDept.getTag().toString());
        JsonRequest.put("deptName", tvNewDept.getText().toString());
        JsonRequest.put("teacherId", tvNewUser.getTag().toString());
        JsonRequest.put("teacherName", tvNewUser.getText().toString());
        JsonRequest.put("num", etNewCount.getText().toString());
        JsonRequest.put("storagePlace", etNewPlace.getText().toString());
        String StringRequest = JsonRequest.toJSONString(); 	//JSON转String
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("jsonRequest", StringRequest);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateAlteration(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                // RESULT_OK tells the calling screen the asset changed before this one closes.
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Checks run in form order and return at the first empty field, so status, department, user,
     * place and count must all be filled. TextUtils.isEmpty also treats null as empty.
     */
    private CheckResult check() {
        CheckResult result = new CheckResult();

        if (TextUtils.isEmpty(tvChangeStatus.getText())) {
            result.setOK(false);
            result.setMsg("请选择变更状态");
            return result;
        }

        if (TextUtils.isEmpty(tvNewDept.getText())) {
            result.setOK(false);
            result.setMsg("请选择新使用部门");
            return result;
        }

        if (TextUtils.isEmpty(tvNewUser.getText())) {
            result.setOK(false);
            result.setMsg("请选择新使用人");
            return result;
        }

        if (TextUtils.isEmpty(etNewPlace.getText())) {
            result.setOK(false);
            result.setMsg("请填写新存放地点");
            return result;
        }

        if (TextUtils.isEmpty(etNewCount.getText())) {
            result.setOK(false);
            result.setMsg("请填写变更数量");
            return result;
        }

        result.setOK(true);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择新使用人
        if (resultCode == RESULT_OK) {
            if (requestCode == 14) {
                // The chosen id and name are stored as tag and text, which check and submitUpdate
                // read later.
                String teacherIds = data.getStringExtra("id");
                String teacherNames = data.getStringExtra("name");
                tvNewUser.setText(teacherNames);
                tvNewUser.setTag(teacherIds);
            }
        }
    }
}

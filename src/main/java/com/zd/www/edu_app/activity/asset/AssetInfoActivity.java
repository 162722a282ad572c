/*
 * Shows a scanned asset. The scan text is parsed into an area id and an asset number, and the
 * asset's web page is loaded into the WebView. Each resume fetches the asset record again, and
 * that record decides which action buttons are shown. The buttons lead to a claim, the change
 * records, a new repair form or a bottom lend popup. The lend popup's teacher picker reports back
 * through onActivityResult with request code 14 and fills tvTeacher. Each request sets the
 * inherited Req data, observable and cb before calling startRequest.
 */
package com.zd.www.edu_app.activity.asset;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.AssetInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CheckFormatUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.utils.WebUtil;

import java.util.HashMap;
import java.util.Map;

public class AssetInfoActivity extends BaseActivity {
    private WebView webView;
    /**
     * Stays 0 when the scan text gives no area id, and getAssetInfo still sends that value.
     */
    private int areaId;
    private String assetNo;
    /**
     * Raw scan text; use() reloads it into the WebView after a claim, but only when it is an http
     * or https URL.
     */
    private String scanResult;
    /**
     * Null until a getAssetInfo callback parses a record; it is replaced on every resume.
     */
    private AssetInfo assetInfo;
    private LinearLayout llButton;
    private Button btnRepair, btnUse, btnChange, btnLend;
    /**
     * Created only when a lend popup is built for a lend-managed asset; onActivityResult writes
     * the picked teacher into it.
     */
    private TextView tvTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_asset_info);
        setTitle("资产信息");

        // The views must exist first, because initData may load a URL into webView straight away.
        initView();
        initData();
    }

    private void initView() {
        llButton = findViewById(R.id.ll_button);
        btnRepair = findViewById(R.id.btn_repair);
        btnUse = findViewById(R.id.btn_use);
        btnChange = findViewById(R.id.btn_change);
        btnLend = findViewById(R.id.btn_lend);
        btnRepair.setOnClickListener(this);
        btnUse.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        btnLend.setOnClickListener(this);
        findViewById(R.id.btn_change_record).setOnClickListener(this);
        webView = findViewById(R.id.webView);
        WebUtil.solveFileDanger(webView, false);
        initStatusLayout(webView);
    }

    private void initData() {
        scanResult = getIntent().getStringExtra("scan_result");
        // The caret form is "areaId^assetNo", so "12^A001" gives areaId 12, assetNo "A001" and the
        // page URL BASE_URL + "ass_v/12_A001".
        if (scanResult.contains("^")) {
            String[] productInfoArray = scanResult.split("\\^");
            // A non-numeric first part loads nothing and leaves areaId and assetNo at their
            // defaults.
            if (CheckFormatUtil.isNumber(productInfoArray[0])) {
                areaId = Integer.valueOf(productInfoArray[0]);
                assetNo = productInfoArray[1];
                String url = ConstantsData.BASE_URL + "ass_v/" + areaId + "_" + assetNo;
                webView.loadUrl(url);
            }
        } else {
            // Only web links are loaded, but the text is parsed for ids either way.
            if (isWebUrl(scanResult)) {
                webView.loadUrl(scanResult);
            }
            getAssetNoAndAreaId(scanResult); //获取物品编号
        }
    }

    private static boolean isWebUrl(String url) {
        // getScheme returns null for text without a scheme, and equalsIgnoreCase(null) is false,
        // so plain text is rejected.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the record and button visibility
        // whenever the screen returns, for example from the change or repair screens.
        getAssetInfo();
    }

    public void getAssetNoAndAreaId(String url) {
        Map<String, String> map = new HashMap<>();
        // Query form: "...assetNo=A001&areaId=12" gives assetNo "A001" and areaId "12". This parse
        // needs assetNo to come before areaId, and areaId to be the last parameter.
        if (url.contains("assetNo") && url.contains("areaId")) {     //解析 扫码二维码获取的分享链接  获取 assetNo 、areaId
            String assetNo = url.substring(url.indexOf("assetNo=") + "assetNo=".length(), url.indexOf("&areaId="));
            map.put("assetNo", assetNo);
            String areaId = url.substring(url.indexOf("&areaId=") + "&areaId=".length());
            map.put("areaId", areaId);
        } else {   //解析资产局分享链接 .../ass_v/{areaId}_{assetNo} 获取 assetNo 、areaId
            // Path form: ".../ass_v/12_A001" gives areaId "12" as the text up to the first
            // underscore. Then assetNo "A001" is the text after "ass_v/12", where the extra +1
            // skips the underscore.
            int index = url.indexOf("ass_v/");
            if (index != -1) {   //包含标识
                index += "ass_v/".length();
                String areaId = url.substring(index, url.indexOf("_", index));
                map.put("areaId", areaId);
                String assetNo = url.substring(url.indexOf("ass_v/" + map.get("areaId")) + ("ass_v/" + map.get("areaId")).length() + 1);
                map.put("assetNo", assetNo);
            }
        }
        // If neither pattern matched, assetNo becomes null while areaId keeps its earlier value.
        this.assetNo = map.get("assetNo");
        if (map.get("areaId") != null) {
            this.areaId = Integer.valueOf(map.get("areaId"));
        }
    }


    private void getAssetInfo() {
        JSONObject jsonObject = new JSONObject();
        // The same assetNo and areaId body is sent by use() for claiming.
        jsonObject.put("assetNo", assetNo);
        jsonObject.put("areaId", areaId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getAssetInfo(Req);
        // On success the data is parsed into AssetInfo, and the buttons are shown only when that
        // parse gives a record.
        cb = o -> {
            assetInfo = DcJsonHelper.getDataObject(o.getData(), AssetInfo.class);
            if (assetInfo != null) {
                llButton.setVisibility(View.VISIBLE);
                boolean canClaimManage = assetInfo.isAllowClaimAsset();
                boolean manage = assetInfo.isAllowOperation();
                // Claim permission controls the use button, and operation permission controls the
                // change button.
                btnUse.setVisibility(canClaimManage ? View.VISIBLE : View.GONE);
                btnChange.setVisibility(manage ? View.VISIBLE : View.GONE); //使用权限控制变更
                // A lendable asset shows only the lend button, overriding the two choices above
                // and hiding repair. Otherwise repair keeps its layout visibility.
                if (assetInfo.isCanLend()) {
                    btnLend.setVisibility(View.VISIBLE);
                    btnUse.setVisibility(View.GONE);
                    btnChange.setVisibility(View.GONE);
                    btnRepair.setVisibility(View.GONE);
                } else {
                    btnLend.setVisibility(View.GONE);
                }


            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_use:
                // Claiming goes through a confirm dialog, and only the confirm button calls use().
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定认领该资产？",
                        "确定", view -> use());
                break;
            // The record button and the change button open the same screen; the flag decides
            // whether it is read-only.
            case R.id.btn_change_record:    //maybe only view
                viewChangeRecord(true);
                break;
            case R.id.btn_change:
                viewChangeRecord(false);
                break;
            case R.id.btn_repair:
                // Opens the generic OA form as a new asset_repair document tied to this asset's
                // id.
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("title", assetInfo.getAsset_name() + "报修单");
                intent.putExtra("assetId", assetInfo.getId());
                intent.putExtra("isNew", true);//判断是否新增
                intent.putExtra("operation", "asset_repair");
                startActivity(intent);
                break;
            case R.id.btn_lend:
                // A new popup is built on each click, so its fields always reflect the current
                // assetInfo.
                UiUtils.showCustomPopup(context, new assetLendPop());
                break;
            default:
                break;
        }
    }

    public class assetLendPop extends BottomPopupView {
        private LinearLayout llPopup;
        private EditText etLendNumber, etNote;

        public assetLendPop() {
            super(AssetInfoActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // The confirm action builds the lend request. For lend-managed assets a teacher must
            // be picked, and the picked id lives in tvTeacher's tag.
            llPopup = JUtil.setBaseViews(this, "物品出借操作", "确定", () -> {
                Map<String, Object> params = new HashMap<>();
                params.put("assetId", assetInfo.getId());
                if (assetInfo.isLendManage()) {
                    if (tvTeacher.getTag() == null) {
                        UiUtils.showInfo(context, "请选择借用教师");
                        return;
                    }
                    params.put("teacherId", tvTeacher.getTag());
                }
                // Quantity and note are sent as raw text, with no checks made here.
                params.put("lendNum", etLendNumber.getText().toString());
                params.put("note", etNote.getText().toString());
                NetUtils.request(context, "/asset/lendManage/lend", params, o -> {
                    UiUtils.showSuccess(context, "操作成功");
                    assetLendPop.this.dismiss();
                    // After a successful lend, the caret-style page URL is rebuilt from the
                    // current ids and reloaded to show the new state.
                    String url = ConstantsData.BASE_URL + "ass_v/" + areaId + "_" + assetNo;
                    webView.loadUrl(url);
                });
            });
            JUtil.getEditText(context, llPopup, "物品名称", assetInfo.getAsset_name(), true, false, false, false);
            etLendNumber = JUtil.getEditText(context, llPopup, "借用数据", "", true, true, false, true);
            // The teacher row exists under the same condition that the confirm action checks, so
            // tvTeacher is set whenever it is read there.
            if (assetInfo.isLendManage()) {
                tvTeacher = JUtil.getTextView(context, llPopup, "借用老师", "", true, () -> {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectTeacherActivity.class);
                    // The current selection is passed as ids so the single-choice picker can show
                    // it.
                    intent.putExtra("ids", tvTeacher.getTag() == null ? "" : tvTeacher.getTag().toString());
                    intent.putExtra("isSingle", true);
                    // Started from the activity rather than the popup, so the result arrives in
                    // onActivityResult under code 14.
                    AssetInfoActivity.this.startActivityForResult(intent, 14);
                });
            }
            etNote = JUtil.getEditText(context, llPopup, "备注", "", false, false, false, true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    private void viewChangeRecord(boolean onlyView) {
        // Both the view-only and the change path need a non-empty alteration list; otherwise an
        // info popup says there are no records.
        if (assetInfo != null && ValidateUtil.isListValid(assetInfo.getAlterationList())) {
            Intent intent = new Intent(context, AssetChangeRecordActivity.class);
            intent.putExtra("assetName", assetInfo.getAsset_name());
            intent.putExtra("assetNo", assetNo);
            intent.putExtra("areaId", areaId);
            intent.putExtra("only_view", onlyView);
            startActivity(intent);
        } else {
            UiUtils.showKnowPopup(context, "该资产暂无变更记录");
        }
    }

    private void use() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assetNo", assetNo);
        jsonObject.put("areaId", areaId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().claimAssetMange(Req);
        cb = o -> {
            UiUtils.showSuccess(context, "操作成功");
            // Only a web-link scan is reloaded here; caret-format scans leave the page as it was.
            if (isWebUrl(scanResult)) {
                webView.loadUrl(scanResult);
            }
        };
        startRequest(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier teacher selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 14:
                    String ids = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    // The name is shown to the user, while the id goes into the tag that the lend
                    // confirm action sends as teacherId.
                    tvTeacher.setText(name);
                    tvTeacher.setTag(ids);
                    break;
            }
        }
    }
}

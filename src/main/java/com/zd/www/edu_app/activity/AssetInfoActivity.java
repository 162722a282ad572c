/*
 * Shows the asset behind a scanned QR URL. The URL is loaded into a WebView unchanged, and the
 * asset number and area id are cut out of it and sent to the server to fetch a structured
 * AssetInfo. The fields of that response decide which action buttons appear. Claim posts the same
 * two keys and reloads the page, change opens AssetDetailActivity, repair opens OaContentActivity,
 * and change record turns the alteration list into a table for TableActivity. Every request fills
 * the shared Req, observable and cb fields before it calls startRequest.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssetInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetInfoActivity extends BaseActivity {
    /**
     * Parsed from the scanned URL and sent with both the info lookup and the claim; areaId keeps
     * its default 0 when the URL yields no area id.
     */
    private String assetNo;
    private int areaId;
    private AssetInfo assetInfo;
    private WebView webView;
    private LinearLayout llButton;
    private Button btnUse, btnRepaire, btnChange, btnChangeRecord;
    /**
     * Kept so that a successful claim can reload exactly the scanned page.
     */
    private String url;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_asset_info);
        setTitle("资产信息");

        // initView must come first, because initData loads into webView and its callbacks use the
        // buttons found there.
        initView();
        initData();
    }

    private void initView() {
        llButton = (LinearLayout) findViewById(R.id.ll_button);
        btnUse = (Button) findViewById(R.id.btn_use);
        btnRepaire = (Button) findViewById(R.id.btn_repair);
        btnChange = (Button) findViewById(R.id.btn_change);
        btnChangeRecord = (Button) findViewById(R.id.btn_change_record);

        btnUse.setOnClickListener(this);
        btnRepaire.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        btnChangeRecord.setOnClickListener(this);

        webView = (WebView) findViewById(R.id.webView);

        initStatusLayout(webView);
    }

    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("scan_result");
        // The page is displayed as-is; the structured data needed for the buttons comes from a
        // separate request in getAssetInfo.
        webView.loadUrl(this.url);

        getAssetNoAndAreaId(url);
        getAssetInfo();
    }

    /**
     * Accepts two URL forms, a query form and a path form; when neither matches, assetNo ends up
     * null and areaId stays 0.
     */
    public void getAssetNoAndAreaId(String Url){
        Map<String,String> map = new HashMap<String,String>();


        if (Url.contains("assetNo") && Url.contains("areaId")) {
            // The query form needs assetNo before &areaId, and areaId takes the rest of the URL,
            // e.g. "...?assetNo=A01&areaId=3" gives assetNo "A01" and areaId "3".
            map.put("assetNo",Url.substring(Url.indexOf("assetNo=")+ "assetNo=".length(),Url.indexOf("&areaId=")));
            map.put("areaId",Url.substring(Url.indexOf("&areaId=")+ "&areaId=".length()));
        }
        else {
            int startIndex = Url.indexOf("ass_v/");
            if (startIndex != -1) {
                startIndex += "ass_v/".length();
                // The path form is "ass_v/<areaId>_<assetNo>": the area id runs from just after
                // "ass_v/" up to the next underscore, e.g. "ass_v/3_A01" gives "3".
                map.put("areaId", Url.substring(startIndex, Url.indexOf("_", startIndex)));
                // The asset number starts after "ass_v/" plus the area id plus one character for
                // the underscore, so "ass_v/3_A01" gives "A01".
                map.put("assetNo",Url.substring(Url.indexOf("ass_v/"+map.get("areaId"))+("ass_v/"+map.get("areaId")).length()+1));
            }
        }

        assetNo = map.get("assetNo");
        if (map.get("areaId") != null) {
            // A non-numeric area id makes Integer.valueOf throw NumberFormatException.
            areaId = Integer.valueOf(map.get("areaId"));
        }
    }


    private void getAssetInfo() {
        JSONObject jo = new JSONObject();
        jo.put("assetNo", assetNo);
        jo.put("areaId", areaId);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().
                getAssetInfo(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                assetInfo = DcJsonHelper.getDataObject(dcRsp.getData(), AssetInfo.class);

                // On a null result the button row is left as the layout set it; otherwise it is
                // shown, and only the claim and change buttons are toggled, by their two flags.
                if (assetInfo != null) {
                    llButton.setVisibility(View.VISIBLE);

                    boolean allowClaimAsset = assetInfo.isAllowClaimAsset();
                    boolean allowOperation = assetInfo.isAllowOperation();

                    //1.显示领用按钮
                    btnUse.setVisibility(allowClaimAsset ? View.VISIBLE : View.GONE);
                    //3.显示变更按钮
                    btnChange.setVisibility(allowOperation ? View.VISIBLE : View.GONE);

                }
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;

        switch (v.getId()) {
            case R.id.btn_use:
                // Claiming only runs after the user confirms in the dialog.
                UiUtils.showConfirmDialog(this.context, getSupportFragmentManager(), "提示", "确定认领该资产？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        use();
                    }
                });
                break;
            case R.id.btn_change:
                intent = new Intent(context, AssetDetailActivity.class);
                intent.putExtra("operation", "update");
                // Passes the whole loaded asset together with the parsed keys, so the detail
                // screen opens in update mode with current data.
                intent.putExtra("data", assetInfo);
                intent.putExtra("assetNo",assetNo);
                intent.putExtra("areaId",areaId);
                startActivity(intent);

                break;
            case R.id.btn_repair:
                intent = new Intent(context, OaContentActivity.class);
                // Reads from assetInfo, so it depends on getAssetInfo having returned data.
                intent.putExtra("title", assetInfo.getAsset_name() + "保修单");
                intent.putExtra("assetId", assetInfo.getId());
                intent.putExtra("isNew",true);

                intent.putExtra("operation", "property_repair");
                startActivity(intent);

                break;
            case R.id.btn_change_record:
                go2ChangeRecord();
                break;

        }

    }

    /**
     * Shows the same info message whether the asset never loaded or its alteration list is empty;
     * otherwise the list is converted to table data and passed on as JSON.
     */
    private void go2ChangeRecord() {
        if (assetInfo != null) {
            List<AssetInfo.AlterationListBean> list = assetInfo.getAlterationList();
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(this.context, TableActivity.class);
                String json = JSON.toJSONString(DataHandleUtil.generateAssetChangeRecordTableData(list));
                intent.putExtra("json", json);
                intent.putExtra("title", assetInfo.getAsset_name() + "的变更记录");
                startActivityForResult(intent, 0);
            } else {
                UiUtils.showInfo(this.context, "该资产暂无变更记录");
            }
        } else {
            UiUtils.showInfo(this.context, "该资产暂无变更记录");
        }
    }

    private void use() {
        final JSONObject jo = new JSONObject();
        jo.put("assetNo", assetNo);
        jo.put("areaId", areaId);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().
                claimAssetMange(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                // Reloading the scanned URL makes the page show the asset's state after the claim.
                AssetInfoActivity.this.webView.loadUrl(AssetInfoActivity.this.url);
            }
        };
        startRequest(true);
    }

    private void getRepairData() {
        JSONObject jo = new JSONObject();
        // Needs assetInfo to be loaded, because the request is keyed by its id.
        jo.put("assetId", assetInfo.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().
                getRepairData(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                int i = json.length();
            }
        };
        startRequest(true);
    }
}

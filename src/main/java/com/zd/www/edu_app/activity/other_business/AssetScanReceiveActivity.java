/*
 * Scans asset codes with the camera and collects one row per scanned asset, each with a count the
 * user can change. All rows are then submitted in one request. Each decoded code stops the camera
 * and is parsed into an asset number. That number is looked up, and the lookup callback either
 * adds a row or raises the existing row's count, then restarts the camera a second later. Each row
 * in llContent carries the asset id as its tag and the count as the text of tv_num, and
 * generateJSON reads both back at submit time. isCamEnable records whether the camera was last
 * started or stopped.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AssetUse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CheckFormatUtil;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class AssetScanReceiveActivity extends BaseActivity implements CameraScan.OnScanResultCallback {
    /**
     * Starts true because initView starts the camera right away.
     */
    private boolean isCamEnable = true;
    private ImageView ivFlash;

    private HorizontalScrollView scrollView;
    private TextView tvStart;
    private DefaultCameraScan mCameraScan;
    private PreviewView previewView;
    private ViewfinderView viewfinderView;

    private LinearLayout llResult, llContent;
    /**
     * Holds the open count popup so its confirm handler can close it once the input passes every
     * check.
     */
    private BasePopupView input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_asset_scan_receive);
        setTitle("物资扫码领用");
        setRightText("提交");
        initView();
    }

    private void initView() {
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        tvStart = (TextView) findViewById(R.id.tv_start);
        tvStart.setOnClickListener(this);

        llResult = (LinearLayout) findViewById(R.id.ll_result);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        previewView = (PreviewView) findViewById(R.id.previewView);
        previewView.setOnClickListener(this);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderView);
        ivFlash = (ImageView) findViewById(R.id.iv_flash);
        ivFlash.setOnClickListener(this);

        //手动启动扫码
        mCameraScan = new DefaultCameraScan(this, previewView);
        // Vibration, beep and auto zoom are turned off, and the camera starts before any code is
        // scanned.
        mCameraScan.setOnScanResultCallback(this)
                .setVibrate(false)
                .setPlayBeep(false)
                .setNeedAutoZoom(false)
                .startCamera();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                // Toggles scanning by hand; the label then offers the opposite action.
                if (isCamEnable) {
                    setCamEnable(false);
                    tvStart.setText("点击继续扫码");
                } else {
                    setCamEnable(true);
                    tvStart.setText("点击停止扫码");
                }
                break;
            case R.id.tv_right:
                // Submitting needs at least one row.
                if (llContent.getChildCount() == 0) {
                    UiUtils.showKnowPopup(context, "请至少成功扫码过一个物资后再提交");
                    return;
                }
                batchReceive();
                break;
            case R.id.iv_flash:
                mCameraScan.enableTorch(!mCameraScan.isTorchEnabled());
                break;
            case R.id.iv_back:
                // If rows are not yet submitted, leaving asks first: confirm submits them, cancel
                // closes the screen without sending.
                if (llContent.getChildCount() > 0) {
                    new XPopup.Builder(context).asConfirm("提示", "您还未提交领用，是否提交？", "取消",
                            "提交", () -> batchReceive(), () -> finish(), false).show();
                } else {
                    finish();
                }
                break;
        }
    }

    private void batchReceive() {
        JSONObject jo = new JSONObject();
        jo.put("jsonData", generateJSON());
        Req.setData(jo);
        // All rows go in one request, and the screen closes only in the success callback.
        observable = RetrofitManager.builder().getService().batchSaveReceive(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");
            finish();
        };
        startRequest(true);
    }

    /**
     * Builds JSON array text with one object per row. Two rows tagged 7 and 9 that show 2 and 1
     * give assetId 7 with receiveNumber 2 and assetId 9 with receiveNumber 1, each with
     * receiveType 102.
     */
    private String generateJSON() {
        JSONArray ret = new JSONArray();
        for (int i = 0; i < llContent.getChildCount(); i++) {
            View child = llContent.getChildAt(i);
            JSONObject obj = new JSONObject();
            TextView tv = (TextView) child.findViewById(R.id.tv_num);
            // The tag set when the row was added holds the asset id.
            int assetId = (int) child.getTag();
            int receiveNumber = Integer.parseInt(tv.getText().toString());
            obj.put("assetId", assetId);
            obj.put("receiveNumber", receiveNumber);
            obj.put("receiveType", 102);
            ret.add(obj);
        }
        return JSON.toJSONString(ret);
    }

    private void getAssetInfo(String assetNo) {
        JSONObject jo = new JSONObject();
        jo.put("assetNo", assetNo);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().scanCodeReceive(Req);
        cb = dcRsp -> {
            llResult.setVisibility(View.VISIBLE);
            AssetUse asset = JSONUtils.toObject(dcRsp, AssetUse.class);
            // The cap is the integer part of canReceiveNum, and it limits every way of changing
            // this asset's count.
            Integer maxIntegerNum = DataHandleUtil.getIntegerPart(asset.getCanReceiveNum());
            boolean isExist = false;
            // A row already tagged with this asset id has its count raised by one instead of
            // getting a second row. With a cap of 3, a row at 2 becomes 3; a row already at 3
            // stays at 3 and a notice is shown.
            if (llContent.getChildCount() > 0) {//列表不为空
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    View child = llContent.getChildAt(i);
                    int assetId = (int) child.getTag();
                    if (assetId == asset.getId()) {//列表中已存在该id
                        isExist = true;
                        TextView tvNum = (TextView) child.findViewById(R.id.tv_num);
                        int num = Integer.parseInt(tvNum.getText().toString());
                        if (num == maxIntegerNum) {
                            UiUtils.showKnowPopup(context, "无法领用：您现已领用数量已达该物资最多可领用数量(" + maxIntegerNum + "个)");
                            break;
                        }
                        tvNum.setText((num + 1) + "");
                        break;
                    }
                }
            }
            // A new row's starting count is whatever tv_num holds in the item layout.
            if (!isExist) {
                View view = getLayoutInflater().inflate(R.layout.view_asset_scan_item, null);
                view.setTag(asset.getId());
                ((TextView) view.findViewById(R.id.tv_name)).setText(asset.getAsset_name());
                TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
                // Tapping the count opens an input popup. It stays open until the entry is
                // non-empty, numeric and not above the cap.
                tvNum.setOnClickListener(v -> {
                    String content = "最多可领用：" + maxIntegerNum + "个";
                    input = new XPopup.Builder(context)
                            .autoDismiss(false)
                            .asInputConfirm("填写领用数量", content, tvNum.getText().toString(), "请填写...", text -> {
                                if (!ValidateUtil.isStringValid(text)) {
                                    UiUtils.showError(context, "领用数量不能为空");
                                    return;
                                }
                                if (!CheckFormatUtil.isNumber(text)) {
                                    UiUtils.showError(context, "请输入数字");
                                    return;
                                }
                                int num = Integer.parseInt(text);
                                if (num > maxIntegerNum) {
                                    UiUtils.showError(context, "不能领用超过" + maxIntegerNum + "个");
                                    return;
                                }
                                tvNum.setText(text);
                                input.dismiss();
                            }).show();
                });
                view.findViewById(R.id.iv_less).setOnClickListener(v -> {
                    String str = tvNum.getText().toString();
                    int num = Integer.parseInt(str);
                    // The minus button stops at 1, and the plus button below stops at the cap.
                    if (num == 1) {
                        return;
                    }
                    tvNum.setText((num - 1) + "");
                });
                view.findViewById(R.id.iv_more).setOnClickListener(v -> {
                    String str = tvNum.getText().toString();
                    if (Integer.parseInt(str) == maxIntegerNum) {
                        return;
                    }
                    tvNum.setText((Integer.parseInt(str) + 1) + "");
                });
                // Removing the last row hides the result area again.
                view.findViewById(R.id.btn_delete).setOnClickListener(v -> {
                    llContent.removeView(view);
                    if (llContent.getChildCount() == 0) {
                        llResult.setVisibility(View.GONE);
                    }
                });
                // Adds 15 dp side margins, converted to pixels.
                UiUtils.setMargins(view, DensityUtil.dip2px(context, 15), 0, DensityUtil.dip2px(context, 15), 0);
                llContent.addView(view);
                //scrollview滚动到最右
                scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_RIGHT), 400);
            }
            // Scanning resumes one second after the result is handled, so a code still in front of
            // the lens is not read again immediately.
            llContent.postDelayed(() -> setCamEnable(true), 1000);
        };
        // The restart is posted before the prompt is read, so scanning resumes even when reading
        // the prompt throws; the empty catch swallows that exception.
        cbError = dcRsp -> {
            try {
                llContent.postDelayed(() -> setCamEnable(true), 1000);
                UiUtils.showKnowPopup(context, "提示", dcRsp.getRsphead().getPrompt());
            } catch (Exception e) {
            }
        };
        startRequest(null);
    }

    /**
     * Starts or stops the camera and shows or hides the preview, the frame overlay and the torch
     * button together.
     */
    private void setCamEnable(boolean enable) {
        isCamEnable = enable;
        if (enable) {
            mCameraScan.startCamera();
            ivFlash.setVisibility(View.VISIBLE);
            previewView.setVisibility(View.VISIBLE);
            viewfinderView.setVisibility(View.VISIBLE);
        } else {
            mCameraScan.stopCamera();
            ivFlash.setVisibility(View.GONE);
            previewView.setVisibility(View.GONE);
            viewfinderView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // The camera stops for every decoded code. If no asset number can be parsed, it stays
        // stopped until tv_start is tapped.
        setCamEnable(false);
        String assetNo = null;
        String str = result.getText();
        // A code such as "12^A01" gives A01, but only when it splits into exactly two parts and
        // the first part is a number.
        if (str.contains("^")) {
            String[] split = str.split("\\^");
            if (split.length == 2 && CheckFormatUtil.isNumber(split[0])) {
                assetNo = split[1];
            }
        } else {
            Map<String, String> map = new HashMap<>();
            // A code such as "...assetNo=A01&areaId=3" gives the text between "assetNo=" and
            // "&areaId=", here A01.
            if (str.contains("assetNo") && str.contains("areaId")) {
                assetNo = str.substring(str.indexOf("assetNo=") + "assetNo=".length(), str.indexOf("&areaId="));
            } else if (str.contains("ass_v/")) {
                int areaEnd = str.indexOf("_", str.indexOf("ass_v/") + "ass_v/".length());
                if (areaEnd != -1) {
                    assetNo = str.substring(areaEnd + 1);
                }
            }
        }
        if (ValidateUtil.isStringValid(assetNo)) {
            getAssetInfo(assetNo);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The camera scanner is released before the base class runs its own teardown.
        mCameraScan.release();
        super.onDestroy();
    }
}

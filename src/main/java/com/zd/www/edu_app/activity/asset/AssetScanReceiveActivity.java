/*
 * Scans asset codes with the camera, collects the scanned assets as rows with quantities, and
 * submits them in one batch receive request. Each successful scan stops the camera.
 * onScanResultCallback then extracts an asset number and passes it to getAssetInfo, which queries
 * the server. The reply either adds a row to llContent or raises the count of the matching row,
 * and the camera restarts one second later. Each row's tag holds the asset id and its tv_num text
 * holds the quantity, and generateJSON reads both back when submitting. setCamEnable is the one
 * place that keeps isCamEnable, the camera and its views in step.
 */
package com.zd.www.edu_app.activity.asset;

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

//物资扫码领用
public class AssetScanReceiveActivity extends BaseActivity implements CameraScan.OnScanResultCallback {

    private HorizontalScrollView scrollView;
    private LinearLayout llResult,llContent;
    private TextView tvStart;
    private ImageView ivFlash;
    private DefaultCameraScan mCameraScan;
    private ViewfinderView viewfinderView;
    private PreviewView previewView;
    /**
     * Mirrors whether the camera is running; the tv_start toggle reads it, and only setCamEnable
     * writes it.
     */
    private boolean isCamEnable = true;
    /**
     * Kept as a field so the input confirm callback can dismiss the dialog that called it once a
     * valid quantity is entered.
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

    private void initView(){
        scrollView = (HorizontalScrollView)findViewById(R.id.scrollView);
        tvStart = (TextView)findViewById(R.id.tv_start);
        tvStart.setOnClickListener(this);

        llResult = (LinearLayout)findViewById(R.id.ll_result);
        llContent = (LinearLayout)findViewById(R.id.ll_content);

        previewView = (PreviewView)findViewById(R.id.previewView);
        previewView.setOnClickListener(this);
        viewfinderView = (ViewfinderView)findViewById(R.id.viewfinderView);

        ivFlash = findViewById(R.id.iv_flash);
        ivFlash.setOnClickListener(this);

        // The scanner is bound to previewView and started at once, with beep, vibration and
        // auto-zoom turned off; its results arrive in onScanResultCallback.
        mCameraScan = new DefaultCameraScan(AssetScanReceiveActivity.this,previewView);
        mCameraScan.setOnScanResultCallback(AssetScanReceiveActivity.this)
                .setVibrate(false).setPlayBeep(false).setNeedAutoZoom(false).startCamera();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_start:
                // Toggles scanning and relabels the button to offer the opposite action next time.
                if(isCamEnable){
                    setCamEnable(false);
                    tvStart.setText("点击继续扫码");
                }else{
                    setCamEnable(true);
                    tvStart.setText("点击停止扫码");
                }

                break;
            case R.id.iv_flash:
                mCameraScan.enableTorch(!mCameraScan.isTorchEnabled());
                break;
            case R.id.iv_back:
                // Leaving with rows still listed asks first: confirming submits them, and
                // cancelling finishes without submitting, so rows are not kept after the screen
                // closes.
                if(llContent.getChildCount() > 0){
                    new XPopup.Builder(context)
                            .asConfirm("提示", "您还未提交领用，是否提交？",
                                    "取消",
                                    "提交", () -> {
                                        batchReceive();
                                    }, this::finish, false)
                            .show();
                }else{
                    finish();
                }
                break;
            case R.id.tv_right:
                // Submitting needs at least one scanned row; the quantities are read from the rows
                // at this moment.
                if(llContent.getChildCount() == 0){
                    UiUtils.showKnowPopup(context,"请至少成功扫码过一个物资后再提交");
                }else{
                    batchReceive();
                }

                break;
        }
    }

    /**
     * 提交领用
     */
    private void batchReceive(){
        JSONObject data = new JSONObject();
        // The rows go to the server as a JSON string under jsonData, not as a nested array; on
        // success the screen closes.
        data.put("jsonData",generateJSON());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().batchSaveReceive(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            finish();
        };
        startRequest(true);
    }

    /**
     * 生成提交所需要用的json
     * @return
     */
    private String generateJSON(){
        JSONArray array = new JSONArray();
        // Builds one object per row, for example a row with id 7 and quantity 2 gives assetId 7
        // and receiveNumber 2, each object also carrying receiveType 102.
        for(int i = 0;i < llContent.getChildCount();i++){
            View view = llContent.getChildAt(i);
            JSONObject object = new JSONObject();
            TextView tvNum = view.findViewById(R.id.tv_num);
            // The tag is the asset id set when the row was inflated, and tv_num holds the quantity
            // written by the row's controls.
            int assetUseId = (int)view.getTag();
            int receiveNumber = Integer.parseInt(tvNum.getText().toString());
            object.put("assetId", assetUseId);
            object.put("receiveNumber", receiveNumber);
            //领用类型
            object.put("receiveType", 102);
            array.add(object);
        }
        return JSON.toJSONString(array);
    }

    /**
     * 根据物资编码查询物资
     */
    private void getAssetInfo(String assetNo){
        JSONObject data = new JSONObject();
        data.put("assetNo",assetNo);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().scanCodeReceive(Req);
        cb = rsp -> {
            llResult.setVisibility(View.VISIBLE);

            AssetUse assetUse = JSONUtils.toObject(rsp,AssetUse.class);

            // The server's allowed quantity is cut to its integer part and used as the upper bound
            // by every control on this row.
            Integer canReceiveNum = DataHandleUtil.getIntegerPart(assetUse.getCanReceiveNum());

            //当前的面板上数量 若当前面板存在，只修改面板上数量即可
            boolean isContain = false;
            // Scanning an asset that is already listed does not add a second row. It adds one to
            // that row's quantity unless the quantity already equals the limit. For example, with
            // a limit of 3, a row at 2 becomes 3, and a further scan shows the limit popup.
            if(llContent.getChildCount() > 0){
                for(int i = 0;i < llContent.getChildCount();i++){
                    View view = llContent.getChildAt(i);
                    if((int)view.getTag() == assetUse.getId()){
                        TextView tvNum = view.findViewById(R.id.tv_num);
                        int num = Integer.parseInt(tvNum.getText().toString());
                        //若当前已领用数量已达到该物资最多可领用数量，弹窗提示，否则，已领用数量+1
                        if(num == canReceiveNum){
                            UiUtils.showKnowPopup(context,"无法领用：您现已领用数量已达该物资最多可领用数量("+canReceiveNum+"个)");
                        }else{
                            tvNum.setText(num + 1 + "");
                        }
                        isContain = true;
                        break;
                    }
                }
            }
            if(!isContain){
                // A new row takes its starting quantity text from the layout; its tag is what the
                // duplicate check above and generateJSON compare and read.
                View view = getLayoutInflater().inflate(R.layout.view_asset_scan_item,null);
                view.setTag(assetUse.getId());
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(assetUse.getAsset_name());
                final TextView tvNum = view.findViewById(R.id.tv_num);
                // Tapping the quantity opens an input prefilled with the current count.
                // autoDismiss is off, so an empty, non-numeric or out-of-range entry leaves the
                // dialog open with an error. Only a value from 1 to canReceiveNum is written, and
                // that closes the dialog.
                tvNum.setOnClickListener(v -> {
                    //可领用物资数量提示字符串
                    String assetCanUseNumStr = "最多可领用：" + canReceiveNum + "个";
                    //使用实时数量，创建领用数量输入框
                    input = new XPopup.Builder(context)
                            .autoDismiss(false)
                            .asInputConfirm("填写领用数量", assetCanUseNumStr,
                                    tvNum.getText().toString(),
                                    "请填写...", text -> {
                                if (!ValidateUtil.isStringValid(text)) {
                                    UiUtils.showError(context, "领用数量不能为空");
                                    return;
                                }
                                if (!CheckFormatUtil.isNumber(text)) {
                                    UiUtils.showError(context, "请输入数字");
                                    return;
                                }

                                if (Integer.parseInt(text) < 1) {
                                    UiUtils.showError(context, "领用数量不能小于1");
                                } else if (Integer.parseInt(text) > canReceiveNum) {
                                    UiUtils.showError(context, "不能领用超过" + canReceiveNum + "个");
                                } else {
                                    tvNum.setText(text);
                                    input.dismiss();
                                }
                            });
                    input.show();
                });
                view.findViewById(R.id.iv_less).setOnClickListener(v -> {
                    //领用数量必须不小于1
                    int num = Integer.parseInt(tvNum.getText().toString());
                    // Stops at 1 so the quantity never drops to zero; a row is removed with its
                    // delete button instead.
                    if(num != 1){
                        tvNum.setText(num-1+"");
                    }
                });
                view.findViewById(R.id.iv_more).setOnClickListener(v -> {
                    //领用数量不能大于可领用数量
                    String num = tvNum.getText().toString();
                    // Stops once the count equals the limit from the server.
                    if(Integer.parseInt(num) != canReceiveNum){
                        tvNum.setText(Integer.parseInt(num)+1+"");
                    }
                });
                view.findViewById(R.id.btn_delete).setOnClickListener(v -> {
                    llContent.removeView(view);
                    // Hiding the result panel when the last row is removed keeps it matched with
                    // the empty-list checks used by submit and back.
                    if(llContent.getChildCount() == 0){
                        llResult.setVisibility(View.GONE);
                    }
                });
                UiUtils.setMargins(view, DensityUtil.dip2px(context,15),0,DensityUtil.dip2px(context,15),0);
                llContent.addView(view);
                // The scroll to the right end is delayed so the newly added row is visible after
                // layout.
                scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_RIGHT),400);
            }
            //重置扫码，即可继续扫码
            llContent.postDelayed(() -> {
                // Scanning resumes one second after the reply is handled, which leaves a pause
                // before the next code is read.
                setCamEnable(true);
            },1000);
        };
        cbError = rsp -> {
            // The error path also restarts the camera after one second and shows the server's
            // prompt; any exception while reading the prompt is ignored.
            try {
                //重置扫码，即可继续扫码
                llContent.postDelayed(() -> {
                    setCamEnable(true);
                },1000);
                UiUtils.showKnowPopup(context,"提示",rsp.getRsphead().getPrompt());
            } catch (Exception e) { }
        };
        startRequest(null);
    }

    /**
     * 设置扫码功能是否启用
     * @param enable
     */
    private void setCamEnable(boolean enable){
        // Called with false before every lookup, so the same code cannot start repeated requests
        // while one is pending.
        isCamEnable = enable;
        if(enable){
            mCameraScan.startCamera();
            ivFlash.setVisibility(View.VISIBLE);
            previewView.setVisibility(View.VISIBLE);
            viewfinderView.setVisibility(View.VISIBLE);
        }else{
            mCameraScan.stopCamera();
            ivFlash.setVisibility(View.GONE);
            previewView.setVisibility(View.GONE);
            viewfinderView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Scanning stops at once; if no asset number is found below, no request is made and the
        // camera stays off until tv_start is tapped.
        setCamEnable(false);
        String content = result.getText();
        //扫描结果处理
        String assetNo = null;
        // Caret form: the code must split into exactly two parts with a numeric first part, e.g.
        // "12^A001" gives "A001"; any other caret code gives nothing.
        if(content.contains("^")){
            String[] split = content.split("\\^");
            if(split.length == 2&& CheckFormatUtil.isNumber(split[0])){
                assetNo = split[1];
            }
        }else{
            Map<String, String> map = new HashMap<>();
            // Query form: the number is the text between "assetNo=" and "&areaId=", e.g.
            // "assetNo=A001&areaId=3" gives "A001".
            if(content.contains("assetNo") && content.contains("areaId")){
                int startIndex = content.indexOf("assetNo=") + "assetNo=".length();
                String endString = "&areaId=";
                int endIndex = content.indexOf(endString);
                assetNo = content.substring(startIndex,endIndex);
            }else{
                // Path form: after "ass_v/" comes an area id up to the next underscore, and
                // everything after that underscore is the asset number, e.g. "ass_v/3_A001" gives
                // area "3" and asset "A001". Without the marker or the underscore, nothing is
                // extracted.
                int startIndex = content.indexOf("ass_v/");
                if(startIndex != -1){
                    int areaStart = startIndex + "ass_v/".length();
                    int areaEnd = content.indexOf("_", areaStart);
                    if(areaEnd != -1){
                        map.put("areaId", content.substring(areaStart, areaEnd));
                        startIndex = content.indexOf("ass_v/" + map.get("areaId")) +
                                ("ass_v/" + map.get("areaId")).length() + 1;
                        assetNo = content.substring(startIndex);
                    }
                }
            }
        }
        if(ValidateUtil.isStringValid(assetNo)){
            getAssetInfo(assetNo);
        }
        // Returns true in every case, including when no asset number was extracted.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner's camera before the activity is torn down.
        mCameraScan.release();
        super.onDestroy();
    }


}

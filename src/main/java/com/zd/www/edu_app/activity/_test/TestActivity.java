/*
 * A developer test screen. onCreate makes this activity the click listener for each test entry in
 * the layout. onClick matches the clicked view id and either starts another screen or calls a
 * private helper that runs one feature demo. Two entries start screens for a result: the zip
 * picker, with request code 666, and FaceDetectorActivity, with request code 2223.
 * onActivityResult acts only on 666 and hands the chosen file to UnzipUtil. The helpers
 * loadingShow and loadingHide share one lazily created progress dialog held in mLoading, which the
 * callbacks of unZip drive.
 */
package com.zd.www.edu_app.activity._test;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.lxj.xpopup.XPopup;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.newland.springdialog.SpringDiaLog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.umeng.socialize.UMShareAPI;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.OfficeContentActivity;
import com.zd.www.edu_app.activity._common.WebActivity;
import com.zd.www.edu_app.activity.other_business.FaceDetectorActivity;
import com.zd.www.edu_app.activity.other_business.SingTestActivity;
import com.zd.www.edu_app.activity.other_business.TestEchartActivity;
import com.zd.www.edu_app.activity.other_business.TestSmartTableActivity;
import com.zd.www.edu_app.activity.profile.MyOverallProfileActivity;
import com.zd.www.edu_app.activity.score.ViewStuScoreCommentActivity;
import com.zd.www.edu_app.activity.video.HikVideoPlayActivity;
import com.zd.www.edu_app.activity.video.VideoPlayActivity;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.temp.AsciiUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.PayUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.ShareUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UnzipUtil;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.utils.WifiUtil;
import com.zd.www.edu_app.view.custom_popup.AppUpdatePopup;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Click handling relies on BaseActivity calling onClick for views registered with this listener,
 * including the right toolbar icon.
 */
public class TestActivity extends BaseActivity {

    /**
     * 进度条
     */
    private ProgressDialog mLoading;
    
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_test);
        setTitle("测试页面");
        setRightIcon(R.mipmap.ic_more);
    
        // Every id registered in this block has a matching branch in onClick, so a new entry needs
        // both a registration here and a branch there.
        findViewById(R.id.tv_test_insert_line_feed).setOnClickListener(this);
        findViewById(R.id.tv_test_zfb_pay).setOnClickListener(this);
        findViewById(R.id.tv_test_open_web).setOnClickListener(this);
        findViewById(R.id.tv_test_wechat_camera).setOnClickListener(this);
        findViewById(R.id.tv_test_echart).setOnClickListener(this);
        findViewById(R.id.tv_test_zip).setOnClickListener(this);
        findViewById(R.id.tv_test_update_app).setOnClickListener(this);
        findViewById(R.id.tv_test_video).setOnClickListener(this);
        findViewById(R.id.tv_test_get_wifi_info).setOnClickListener(this);
        findViewById(R.id.tv_test_spring_dialog).setOnClickListener(this);
        findViewById(R.id.tv_test_sing).setOnClickListener(this);
        findViewById(R.id.tv_test_table).setOnClickListener(this);
        findViewById(R.id.tv_test_download).setOnClickListener(this);
        findViewById(R.id.tv_test_watermark).setOnClickListener(this);
        findViewById(R.id.tv_test_tbs).setOnClickListener(this);
        findViewById(R.id.tv_test_crop).setOnClickListener(this);
        findViewById(R.id.tv_test_share).setOnClickListener(this);
        findViewById(R.id.tv_test_signature).setOnClickListener(this);
        findViewById(R.id.tv_test_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_test_visibility_change).setOnClickListener(this);
        findViewById(R.id.tv_test_perform_click).setOnClickListener(this);
        findViewById(R.id.tv_test_ascii_to_string).setOnClickListener(this);
        findViewById(R.id.tv_test_string_2_ascii).setOnClickListener(this);
        findViewById(R.id.tv_sortable_table_for_dynamic_cols).setOnClickListener(this);
        findViewById(R.id.tv_my_overall_profile).setOnClickListener(this);
        findViewById(R.id.tv_test_wifi_list).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view){
        // The base handler runs first. The chain below then matches at most one id, and an
        // unmatched id does nothing further.
        super.onClick(view);
        int viewId = view.getId();
        if(viewId == R.id.iv_right){
            showMoreMenu();
        }else if(viewId == R.id.tv_my_overall_profile){
            startActivity(new Intent(context,MyOverallProfileActivity.class));
        }else if(viewId == R.id.tv_sortable_table_for_dynamic_cols){
            startActivity(new Intent(context, TestSmartTableActivity.class));
        }else if(viewId == R.id.tv_test_ascii_to_string){
            // The input popup's callback converts the typed text with AsciiUtils and shows the
            // result in a second popup whose title repeats the input.
            UiUtils.showInputPopup(context, "请输入ascii码", "", "",
                            value -> UiUtils.showKnowPopup(context,
                                    value + "转换成的字符串", AsciiUtils.asciiToString( value)));
        }else if(viewId == R.id.tv_test_string_2_ascii) {
            UiUtils.showInputPopup(context, "请输入字符串", "", "",
                    value -> UiUtils.showKnowPopup(context, value + "转换成的ascii码", AsciiUtils.stringToAscii(value)));
        }else if(viewId == R.id.tv_test_perform_click) {
            startActivity(new Intent(context, TestPerformClickActivity.class));
        }else if(viewId == R.id.tv_test_visibility_change) {
            startActivity(new Intent(context, TestVisibilityChangeActivity.class));
        }else if(viewId == R.id.tv_test_take_photo) {
            // The result of this screen comes back with request code 2223. onActivityResult passes
            // it to the share SDK but has no branch of its own for it.
            startActivityForResult(new Intent(context, FaceDetectorActivity.class),2223);
        }else if(viewId == R.id.tv_test_signature){
            getAppSignatureOfSHA1();
        }else if(viewId == R.id.tv_test_share){
            testShare();
        }else if(viewId == R.id.tv_test_crop){
            testCrop();
        }else if(viewId == R.id.tv_test_tbs){
            testTBS();
        }else if(viewId == R.id.tv_test_wifi_list){
            getWifiList();
        }else if(viewId == R.id.tv_test_download){
            testDownload();
        }else if (viewId == R.id.tv_test_insert_line_feed) {
            startActivity(new Intent(context, ViewStuScoreCommentActivity.class));
        } else if (viewId == R.id.tv_test_open_web) {
            Intent intent = new Intent();
            // The target page reads these two extras, the url and a boolean hideTopRight flag.
            intent.putExtra("url", "http://soft.imtt.qq.com/browser/tes/feedback.html");
            intent.putExtra("hideTopRight", true);
            intent.setClass(context, WebActivity.class);
            startActivity(intent);
        }else if (viewId == R.id.tv_test_wechat_camera) {
            ImageUtil.previewImage(context,"https://203.0.113.3:19443/pic?8dd295i81-e*59e42799e196m2ep=t8i1d*=*3pdi=*1sdi=*3bdi7beee3356667f--80695a-307s6435z038i=3=&AccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1630571603&Signature=YOUR_SIGNATURE");
        }else if (viewId == R.id.tv_test_echart) {
            startActivity(new Intent(context, TestEchartActivity.class));
        }else if (viewId == R.id.tv_test_zip) {
            selectZipFile();
        } else if (viewId == R.id.tv_test_update_app) {
            testAppUpdate();
        } else if (viewId == R.id.tv_test_video) {
            testVideoPlay();
        } else if (viewId == R.id.tv_test_zfb_pay) {
            // This fixed order string is already encoded and signed. It is handed to PayUtil
            // unchanged, with null as the third argument.
            String orderInfo2 = "alipay_sdk=alipay-sdk-java-3.7.110.ALL&app_id=YOUR_APP_ID&biz_content=%7B%22body%22%3A%22ceshi%22%2C%22out_trade_no%22%3A%22210824172215199%22%2C%22passback_params%22%3A%22%257B%2522payConfigId%2522%253A5%252C%2522voucherCode%2522%253A%2522210824172215199%2522%257D%22%2C%22product_code%22%3A%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3A%22ceshi%22%2C%22timeout_express%22%3A%2210m%22%2C%22total_amount%22%3A%220.01%22%7D&charset=UTF-8&format=json&method=alipay.trade.app.pay&notify_url=http%3A%2F%2Fpay.example%2Fcharge%2Fpay%2FaliAppPayAfterPay&sign=YOUR_SIGN&sign_type=RSA2&timestamp=2021-08-24+17%3A22%3A55&version=1.0";
            PayUtil.payByZhiFuBao(context,orderInfo2,null);
        }else if(viewId == R.id.tv_test_get_wifi_info){
            // 获取wifi的信息
            getWifiInfo();
        }else if(viewId == R.id.tv_test_spring_dialog){
            showSpringDialog();
        }else if(viewId == R.id.tv_test_sing){
            startActivity(new Intent(context, SingTestActivity.class));
        }else if(viewId == R.id.tv_test_table){
            startActivity(new Intent(context, TestTableActivity.class));
        }else if(viewId == R.id.tv_test_watermark){
            // This entry only opens the shared loading dialog with an empty message, and nothing
            // on this screen closes it.
            UiUtils.showLoadingDialog(context,"");
        }
    }
    
    /**
     * Reads the scan results the system already holds, without starting a new scan, and lists them
     * one per entry in a popup.
     */
    private void getWifiList() {
        try {
            // Any exception thrown in this block, including a null manager or results, is caught
            // below and ends the method with no popup.
            WifiManager wifiManager = (WifiManager) context.getSystemService(Activity.WIFI_SERVICE);
            List<ScanResult> deviceList = wifiManager.getScanResults();
            // A list that ValidateUtil rejects, such as an empty one, gets the single-argument "no
            // list" popup instead of a built text.
            if(ValidateUtil.isListValid(deviceList)){
                StringBuilder infoBuilder = new StringBuilder();
                for(ScanResult device : deviceList){
                    // Each entry becomes SSID(BSSID) followed by a blank line. For example, a
                    // network "lab" with BSSID aa:bb:cc:dd:ee:ff adds "lab(aa:bb:cc:dd:ee:ff)" and
                    // two newlines.
                    infoBuilder.append(device.SSID).append("(" + device.BSSID +")").append("\n\n");
                }
                UiUtils.showKnowPopup(context,"wifi列表",infoBuilder.toString());
            }else{
                UiUtils.showKnowPopup(context,"查无wifi列表");
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * 测试分享
     */
    private void testShare() {
        // The index of each label in this array is the pos value that the switch below tests, so
        // reordering the labels changes which share call runs.
        String[] shareContentTypes = {"文本", "图片", "视频", "网页"};
        SelectorUtil.showSingleSelector(context, "请选择要分享的内容类型", shareContentTypes, null, -1, true, (pos, content) -> {
            switch (pos) {
                case 0: {
                    // 文本
                    String content2 = "这是测试的文本内容....";
                    ShareUtils.shareText(context, content2);
                    break;
                }
                case 1: {
                    // 图片
                    String uri = ImageUtil.getCompleteImageUrl("202102/259/20210203_111009_954.jpg", true);
                    String uri2 = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2F13n.com%2Fwp-content%2Fuploads%2F2018%2F01%2F689051-16.jpg&refer=http%3A%2F%2F13n.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1614908951&t=b1622f2b765124852a8a620d3e59464e";
                    ShareUtils.shareImage(context, uri2);
                    break;
                }
                case 2: {
                    // 视频
                    String uri3 = "http://t.cn/A65U5aM4";
                    String title3 = "皆さんに重大発表があります";
                    String uri4 = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1274651862,325670972&fm=26&gp=0.jpg";
                    String content3 = "三上悠亚成立了miyours的服装品牌，希望大家多关注穿着衣服的我和我的品牌。";
                    ShareUtils.shareVideo(context, uri3, title3, uri4, content3);
                    break;
                }
                case 3: {
                    // 网页
                    String uri5 = "https://edu.example/common/upload/download/202105/259/65143/20210513_170847_626.pdf?fileName=ISC(iSecureCenter)Android%E7%AB%AF%E7%BC%96%E7%A8%8B%E6%8C%87%E5%8D%97%20-%20%E5%89%AF%E6%9C%AC.pdf";
                    String title5 = "国庆放假通知.doc";
                    String content5 = "示例科技有限公司";
                    // The null argument leaves out the fourth value of shareWeb, while the link,
                    // title and description are passed.
                    ShareUtils.shareWeb(context, uri5, title5, null, content5);
                    break;
                }
                default: {
                    break;
                }
            }
        });
    }
    
    /**
     * 选择zip文件
     */
    private void selectZipFile() {
        // Storage permissions must be granted before the picker opens. The picker returns its
        // choice under request code 666, which onActivityResult matches.
        final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtil.checkPermission(context, permissions, () -> new MaterialFilePicker()
                .withActivity((Activity) context)
                .withRequestCode(666)
                .withFilter(Pattern.compile(".*\\.zip"))
                .withFilterDirectories(true)
                .withHiddenFiles(true)
                .start());
    }
    
    /**
     * 测试裁剪
     */
    private void testCrop() {
        
        // start(this) makes this activity the receiver of the crop result. onActivityResult has no
        // branch for it beyond forwarding it to the share SDK.
        CropImage.activity(null)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }
    
    /**
     * 测试tbs
     */
    private void testTBS() {
        // OfficeContentActivity receives a display title and a path relative to the server, not a
        // full URL.
        Intent intent = new Intent(context,OfficeContentActivity.class);
        intent.putExtra("title","测试预览office文档");
        intent.putExtra("path","202006/259/20200603_143448_851.docx");
        startActivity(intent);
    }
    
    /**
     * 获取应用的SHA1签名
     */
    private void getAppSignatureOfSHA1(){
        try {
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed, so an app with several signers reports
            // just that one.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest sh = MessageDigest.getInstance("SHA1");
            byte[] publicKey = sh.digest(cert);
            StringBuilder sb = new StringBuilder();
            for (byte aPublicKey : publicKey) {
                // Masking with 0xFF stops sign extension. For example, byte -5 would print as
                // "fffffffb", but masked it becomes 251, giving "fb" and then "FB".
                String appendString = Integer.toHexString(0xFF & aPublicKey)
                        .toUpperCase(Locale.US);
                // Single-digit values get a leading zero, so 0x0A prints as "0A". Every byte is
                // therefore two characters.
                if (appendString.length() == 1) {
                    sb.append("0");
                }
                sb.append(appendString);
                // A colon follows every byte, the last one included. A 20-byte SHA1 digest
                // therefore gives 60 characters ending in ":", for example "0A:FB:…:".
                sb.append(":");
            }
            String result = sb.toString();
            UiUtils.showKnowPopup(context, result);
            // The same string is shown in a popup and copied to the clipboard, so it can be pasted
            // elsewhere.
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(result);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // On either checked failure the stack trace is only printed. No popup is shown and the
            // clipboard is left unchanged.
            e.printStackTrace();
        }
    }
    
    /**
     * 测试下载
     */
    private void testDownload() {
        // Passes a file name and a server-relative path to UploadUtils, with no callback for the
        // outcome.
        UploadUtils.downloadSingleFileWithoutHandle(context,"test.jpg","201911/259/20191128_104925_611.png");
    }
    
    /**
     * 播放视频
     */
    private void testVideoPlay() {
        String[] items = {"http://203.0.113.1:84/pag/172.24.0.17/7302/001149/0/SUB/TCP/live.m3u8",
                "http://203.0.113.1:84/file/local://D:/fms/data/file/20190321/multi/16/2c98809169530c8a01699f76d9d90005_20190321/2c98809169530c8a01699f76da4e0007.mp4/1/1553155200/1553156099/0/playback.m3u8",
                "http://192.168.1.10:83/openUrl/oeruTle/live.m3u8",
                "http://203.0.113.2:9960/001901305037_1/live.m3u8"};
        // The selector's pos is the index in items. Routing below depends on this order, so
        // reordering the addresses changes which player opens each one.
        SelectorUtil.showSingleSelector(context, "请选择要播放的地址", items, null, -1, true, (pos, content) -> {
            // Index 2 goes to HikVideoPlayActivity, which receives only the url.
            if(pos == 2){
                Intent intent = new Intent(context,HikVideoPlayActivity.class);
                intent.putExtra("url",content);
                startActivity(intent);
            }else{
                // Only index 0 counts as live. Indexes 1 and 3 open in VideoPlayActivity with
                // isLive false and the recorded-video title.
                boolean isLive = pos == 0;
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("isLive", isLive);
                intent.putExtra("title", isLive ? "【直播】" : "【录播】");
                intent.putExtra("url", content);
                startActivity(intent);
            }
        });
    }
    
    /**
     * 获取wifi信息
     */
    private void getWifiInfo() {
        // Without a wifi connection the method shows an error and asks for no permission.
        if(WifiUtil.isWifiConnected(context)){
            // Location permission is requested first because recent Android versions hide wifi
            // names from apps that lack it.
            final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            PermissionUtil.checkPermission(context, permissions,
                    () -> new XPopup.Builder(context).asConfirm("wifi信息", "当前wifi名称：" + WifiUtil.getWifiName(context) + "\nwifi的ssid：" + WifiUtil.getWifiBSSID(context), () -> {
                    }).show());
        }else{
            UiUtils.showError(context,"当前未连接wifi");
        }
    }
    
    /**
     * 显示spring的对话框
     */
    private void showSpringDialog() {
        // Inflating with a null parent means the root layout's own size parameters are not
        // applied. The dialog's fixed 280 by 400 content size below sets the size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom, null);
        view.findViewById(R.id.iv).setOnClickListener(v -> Toast.makeText(TestActivity.this, "点击了图片", Toast.LENGTH_SHORT).show());
        // The close button and the image each show their own toast. Touches outside the dialog do
        // not dismiss it.
        new SpringDiaLog(this, view).setShowCloseButton(true).setCanceledOnTouchOutside(false).setContentViewWidth(280).setContentViewHeight(400).setStartAnimAngle(270).setUseAnimation(true).setCloseButtonListener(v -> Toast.makeText(TestActivity.this, "点击了关闭按钮", Toast.LENGTH_SHORT).show()).show();
    }
    
    /**
     * 测试版本升级
     */
    private void testAppUpdate() {
        // The download starts only when the popup's confirm action runs, not when the popup
        // appears.
        new XPopup.Builder(context)
                .asCustom(new AppUpdatePopup(context,
                        "v3.0.0",
                        "此处是更新的内容" +
                        "此处是更新的内容" +
                        "此处是更新的内容" +
                        "此处是更新的内容" +
                        "此处是更新的内容" +
                        "此处是更新的内容" +
                        "此处是更新的内容",
                        () -> AllenVersionChecker
                                .getInstance()
                                .downloadOnly(
                                        UIData.create().setDownloadUrl(ConstantsData.BASE_URL + "apk")
                                )
                                 .setForceRedownload(true)
                                .setDirectDownload(true)
                                .setShowNotification(false)
                                .setShowDownloadingDialog(true)
                                .executeMission(context))).show();
    }
    
    /**
     * 显示更多菜单
     */
    private void showMoreMenu(){
        // The popup is anchored to ivRight, the toolbar view inherited from BaseActivity. The
        // toast reports the position and text of the chosen item.
        new XPopup.Builder(context)
                .atView(ivRight)
                .asAttachList(new String[]{"分享", "编辑","不带icon"},
                        new int[]{R.mipmap.ic_launcher, R.mipmap.ic_launcher},
                        (position, text) -> Toast.makeText(context, "点击了第"+ position+"个位置，文本是："+ text, Toast.LENGTH_SHORT).show())
                .show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK before any filtering, so share callbacks still
        // complete when the result is not RESULT_OK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 666 is the request code that selectZipFile gives the file picker.
            if(requestCode == 666){
                // 选择zip文件的返回
                String filePath = data.getStringExtra("result_file_path");
                final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Storage permissions are checked again because they can be revoked while the
                // picker is open. Extraction itself is left to UnzipUtil.
                PermissionUtil.checkPermission(context, permissions, () -> UnzipUtil.unZip(context, filePath));
            }
        }
    }
    
    /**
     * Extracts the archive at path into ConstantsData.UNZIP_PATH. The callbacks open the shared
     * progress dialog, update it, then close it and report success or failure in a toast.
     */
    public void unZip(String path) {
        ZipManager.unzip(path, ConstantsData.UNZIP_PATH, new IZipCallback() {
            @Override
            public void onStart() {
                // -1 creates and shows the dialog without setting any progress value.
                loadingShow(-1);
            }
            
            @Override
            public void onProgress(int percent) {
                loadingShow(percent);
            }
            
            @Override
            public void onFinish(boolean success) {
                loadingHide();
                Toast.makeText(context, success ? "解压成功" : "解压失败",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Creates the dialog on first use as a horizontal bar out of 100. Later calls reuse it until
     * loadingHide clears it.
     */
    private void loadingShow(int percent) {
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mLoading.setMax(100);
        }
        // Only values above zero update the bar. For example, 42 sets the bar to 42 and the
        // message to "42%", while 0 and -1 only make sure the dialog is visible.
        if (percent > 0) {
            mLoading.setProgress(percent);
            mLoading.setMessage(String.valueOf(percent) + "%");
        }
        // The visibility check keeps repeated progress calls from calling show() again on a dialog
        // that is already open.
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }
    
    private void loadingHide() {
        // Clearing mLoading after dismissing it makes the next loadingShow build a fresh dialog. A
        // dialog that exists but is hidden is kept.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
            mLoading = null;
        }
    }
    
}

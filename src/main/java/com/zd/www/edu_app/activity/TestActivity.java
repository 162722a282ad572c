/*
 * Runs manual trials of UI and utility features: picking and unzipping a zip file, an app-update
 * popup, reading Wi-Fi details, a spring-animated dialog, HTML rich text with server-relative
 * images, and a bar chart in an EchartView. onCreate registers the buttons with this activity, and
 * onClick dispatches on the view id, either to a permission check or to a helper method. The zip
 * flow has two steps. The file picker starts with request code 666, and onActivityResult reads the
 * chosen path when that code returns RESULT_OK. unZip reports its progress through loadingShow and
 * loadingHide, which share one lazily built ProgressDialog held in mLoading.
 */
package com.zd.www.edu_app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.lwy.righttopmenu.MenuItem;
import com.lwy.righttopmenu.RightTopMenu;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.newland.springdialog.SpringDiaLog;
import com.yanzhenjie.permission.Action;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.EchartOptionUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UnzipUtil;
import com.zd.www.edu_app.utils.WifiUtil;
import com.zd.www.edu_app.view.EchartView;
import com.zd.www.edu_app.view.custom_popup.AppUpdatePopup;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.ImageFixCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TestActivity extends BaseActivity {
    /**
     * Built on the first showMoreMenu call and reused afterwards, so the menu items passed on that
     * first build are the ones it keeps.
     */
    private RightTopMenu mRightTopMenu;
    /**
     * Created by loadingShow when null and set back to null by loadingHide once dismissed, so each
     * unzip run starts with a fresh dialog.
     */
    private ProgressDialog mLoading;
    private TextView tvRichText;
    private EchartView echartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_test);
        setTitle("测试页面");
        setRightIcon(R.mipmap.ic_more);

        TextView tvCurrentIp = findViewById(R.id.tv_current_ip);
        // The same base URL is used below as the prefix for the APK download and for rich-text
        // image paths.
        tvCurrentIp.setText("当前访问ip：" + ConstantsData.BASE_URL);
        // Each of these buttons reaches onClick, which dispatches on the view id; ids it does not
        // list fall to default and do nothing.
        findViewById(R.id.btn_select_zip).setOnClickListener(this);
        findViewById(R.id.btn_update_app).setOnClickListener(this);
        findViewById(R.id.btn_select_stu).setOnClickListener(this);
        findViewById(R.id.btn_test_get_wifi_info).setOnClickListener(this);
        findViewById(R.id.btn_test_spring_dialog).setOnClickListener(this);
        initDropdownMenu();
        tvRichText = findViewById(R.id.tv_rich_text);
        // Tapping the text view itself calls loadRichText, so the HTML is rendered only on demand.
        tvRichText.setOnClickListener(this);
        echartView = findViewById(R.id.echart);
        // The chart option is pushed from onPageFinished, so it is sent only after the chart page
        // has loaded, and again on any later reload.
        echartView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLineChart();
            }
        });


    }

    private void initDropdownMenu() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select_zip:
                String[] arrPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // The picker is started inside the callback given to PermissionUtil rather than
                // directly.
                PermissionUtil.checkPermission(context, arrPermission, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Request code 666 must match the check in onActivityResult, which is
                        // where the picked file path arrives.
                        new MaterialFilePicker().withActivity((Activity) context).withRequestCode(666)
                                .withFilter(Pattern.compile(".*\\.zip"))// Filtering files and directories by file name using regexp
                                .withFilterDirectories(true) // Set directories filterable
                                .withHiddenFiles(true) // Show hidden files and folders
                                .start();

                    }
                });
                break;
            case R.id.iv_right:
                showMoreMenuNew();
                break;
            case R.id.btn_update_app:
                testAppUpdate();
                break;
            case R.id.btn_test_get_wifi_info:
                // Connectivity is checked first, so with no Wi-Fi an error is shown and no
                // location permission is requested.
                if (WifiUtil.isWifiConnected(context)) {
                    String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
                    // Location permission is requested before the name and BSSID are read, because
                    // Android restricts Wi-Fi identity data behind it.
                    PermissionUtil.checkPermission(context, permission, new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // The confirm dialog only displays the values; its confirm listener
                            // does nothing.
                            new XPopup.Builder(context)
                                    .asConfirm("wifi信息", "当前wifi名称：" + WifiUtil.getWifiName(context) + "\nwifi的ssid：" + WifiUtil.getWifiBSSID(context),
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                }
                                            })
                                    .show();
                        }
                    });
                } else {
                    UiUtils.showError(context, "当前未连接wifi");
                }
                break;
            // 测试仿弹簧动画的dialog
            case R.id.btn_test_spring_dialog:
                // The content view is inflated without a parent and handed to SpringDiaLog, which
                // hosts it.
                final View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_custom, null);
                dialogView.findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(TestActivity.this, "点击了图片", Toast.LENGTH_SHORT).show();
                    }
                });
                // The content box is 280 wide and 400 high, the animation starts at angle 270, and
                // a touch outside does not dismiss it.
                new SpringDiaLog(this, dialogView)
                        .setShowCloseButton(true)
                        .setCanceledOnTouchOutside(false)
                        .setContentViewWidth(280)
                        .setContentViewHeight(400)
                        .setStartAnimAngle(270)
                        .setUseAnimation(true)
                        .setCloseButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(TestActivity.this, "点击了关闭按钮", Toast.LENGTH_SHORT).show();
                            }
                        }).show();
                break;
            case R.id.tv_rich_text:
                loadRichText();
                break;
            default:
                break;
        }
    }

    /**
     * Shows AppUpdatePopup with a fixed version label and text; the lambda passed to it starts the
     * download.
     */
    private void testAppUpdate() {
        new XPopup.Builder(context)
                .asCustom(new AppUpdatePopup(context, "v3.0.0", "此处是更新的内容此处是更新的内容此处是更新的内容" +
                        "此处是更新的内容此处是更新的内容此处是更新的内容此处是更新的内容",()->{
                    // The URL is BASE_URL with "apk" appended and no separator added, so a base of
                    // "h/" gives "h/apk". The download starts directly, a fresh download is
                    // forced, and a progress dialog is shown instead of a notification.
                    AllenVersionChecker
                            .getInstance()
                            .downloadOnly(
                                    UIData.create().setDownloadUrl(ConstantsData.BASE_URL+"apk"))
                            .setForceRedownload(true)
                            .setDirectDownload(true)// 是否直接下载
                            .setShowNotification(false)
                            .setShowDownloadingDialog(true)
                            .executeMission(context);// 执行下载
                }))
                .show();

    }

    /**
     * Attaches a three-entry list to ivRight. The callback toasts the zero-based position and the
     * text, so choosing "编辑" shows position 1.
     */
    private void showMoreMenuNew() {
        new XPopup.Builder(context)
                .atView(ivRight)
                .asAttachList(new String[]{"分享", "编辑", "不带icon"},
                        new int[] {R.mipmap.ic_launcher, R.mipmap.ic_launcher},

                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                Toast.makeText(context, "点击了第" + position + "个位置，文本是：" + text, Toast.LENGTH_SHORT).show();
                            }
                        })
                .show();
    }

    /**
     * The item list is rebuilt on every call but reaches the builder only on the first, because
     * mRightTopMenu is cached after that; the item click listener is empty.
     */
    private void showMoreMenu() {

        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.mipmap.ic_menu_teacher, "发起多人聊天", 100));
        menuItems.add(new MenuItem(R.mipmap.ic_menu_teacher, "加好友", 3));
        menuItems.add(new MenuItem(R.mipmap.ic_menu_teacher, "扫一扫"));
        menuItems.add(new MenuItem(R.mipmap.ic_menu_teacher, "面对面快传"));
        menuItems.add(new MenuItem(R.mipmap.ic_menu_teacher, "付款"));

        if (mRightTopMenu == null) {
            mRightTopMenu = new RightTopMenu.Builder(this)
                    .dimBackground(true)           //背景变暗
                    .needAnimationStyle(true)      //动画
                    .animationStyle(R.style.RTM_ANIM_STYLE)  //动画效果
                    .menuItems(menuItems)
                    .onMenuItemClickListener(new RightTopMenu.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                        }
                    })
                    .build();
        }
        // The menu drops down from ivRight with an x offset of 200.
        mRightTopMenu.showAsDropDown(ivRight, 200, 0);
    }

    /**
     * Renders a fixed HTML snippet into tvRichText. autoFix is off, so image sources are rewritten
     * only through the ImageFixCallback.
     */
    private void loadRichText() {
        RichText.initCacheDir(this);
        String text = "<p><img src=\"/common/upload/download/201905/97/20190529_091534_665.png\" title=\"111.png\" alt=\"111.png\"/>dfdsfa<span style=\"font-size: 20px; font-family: &quot;arial black&quot;, &quot;avant garde&quot;;\">sdfsxdfsdefdscx</span></p>";
        RichText.from(text)
                .autoFix(false)
                .fix(new ImageFixCallback() {
                    @Override
                    public void onInit(ImageHolder holder) {
                        //设置图片的地址
                        String source = holder.getSource();
                        // The img src starts with "/", so one trailing slash is trimmed from the
                        // base to avoid doubling it: base "h/" plus "/common/a.png" gives
                        // "h/common/a.png", and a base with no trailing slash is used as is.
                        String ip = ConstantsData.BASE_URL;
                        if (ip.endsWith("/")) {
                            ip = ip.substring(0, ip.length() - 1);
                        }
                        holder.setSource(ip + source);
                    }

                    @Override
                    public void onLoading(ImageHolder holder) {

                    }

                    @Override
                    public void onSizeReady(ImageHolder holder, int imageWidth, int imageHeight, ImageHolder.SizeHolder sizeHolder) {

                    }

                    @Override
                    public void onImageReady(ImageHolder holder, int width, int height) {
                    }

                    @Override
                    public void onFailure(ImageHolder holder, Exception e) {
                    }
                })
                .into(tvRichText);
    }

    /**
     * Called from onPageFinished. Both arrays hold eleven entries and are passed straight to
     * EchartOptionUtil to build the bar option.
     */
    private void refreshLineChart() {
        Object[] x = new Object[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun", "dasdfklasdfjdas", "dfdsfa", "fgd", "asdfsadf"};
        Object[] y = new Object[]{820, 932, 901, 934, 1290, 1330, 1320, 500, 700, 900, 1230};
        echartView.refreshEchartsWithOption(EchartOptionUtil.getBarChartOption(x, y, true));
    }

    /**
     * Only a RESULT_OK result with code 666 from the zip picker is handled; the picked path comes
     * from the "result_file_path" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 666) {
                String result = data.getStringExtra("result_file_path");
                //请求权限
                String[] arrPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Storage permission is checked again here, and extraction runs through UnzipUtil
                // inside that callback, not through this class's unZip.
                PermissionUtil.checkPermission(context, arrPermission, new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        UnzipUtil.unZip(context, result);
                    }
                });
            }
        }
    }

    /**
     * Extracts into ConstantsData.unzipDirPath via ZipManager. Its callbacks drive the progress
     * dialog, and a toast at the end reports success or failure.
     */
    public void unZip(final String file2UnzipPath) {
        ZipManager.unzip(file2UnzipPath, ConstantsData.unzipDirPath, new IZipCallback() {
            @Override
            public void onStart() {
                // -1 opens the dialog without setting a value, because loadingShow updates
                // progress only for values above zero.
                loadingShow(-1);
            }

            @Override
            public void onProgress(int percentDone) {
                loadingShow(percentDone);
            }

            @Override
            public void onFinish(boolean success) {
                loadingHide();
                Toast.makeText(context, success ? "解压成功" : "解压失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The dialog is built once per run as a horizontal bar with a maximum of 100. A percent of 0
     * or less only shows it, while 45 sets the bar to 45 and the message to "45%".
     */
    private void loadingShow(final int percent) {
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mLoading.setMax(100);
        }
        if (percent > 0) {
            mLoading.setProgress(percent);
            mLoading.setMessage(String.valueOf(percent) + "%");
        }
        // The guard stops repeated progress callbacks from calling show on a dialog that is
        // already visible.
        if (!mLoading.isShowing()) mLoading.show();
    }

    /**
     * Does nothing if the dialog was never created or is not currently showing.
     */
    private void loadingHide() {
        if (null != mLoading && mLoading.isShowing()) {
            mLoading.dismiss();
            // Clearing the field makes the next loadingShow build a new dialog, so a later run
            // starts again from zero.
            mLoading = null;
        }
    }


}

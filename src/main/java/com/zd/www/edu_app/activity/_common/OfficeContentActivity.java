/*
 * Downloads a document from the "path" extra and previews it inside this screen with Tencent's
 * TbsReaderView. When the reader reports the file type as unsupported, it hands off to
 * OfficeFilePreviewActivity. An empty path shows a confirm popup that closes the screen. The
 * download and share icons are set only inside the download callback, after savePath holds the
 * local file, and onDestroy stops the reader if one was created.
 */
package com.zd.www.edu_app.activity._common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ShareUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

public class OfficeContentActivity extends BaseActivity implements TbsReaderView.ReaderCallback {


    private String path;
    private String title;

    private FrameLayout flContainer;

    private TbsReaderView tbsReaderView;
    /**
     * Scratch directory under external storage that the reader is given for the files it
     * generates.
     */
    private String tbsReaderTempPath = Environment.getExternalStorageDirectory()
            + "/TbsReaderTemp";
    /**
     * Local path of the downloaded copy; it is set in the download callback and shown by the
     * download icon.
     */
    private String savePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_office_content);

        title = getIntent().getStringExtra("title");
        path = getIntent().getStringExtra("path");
        setTitle(title);

        flContainer = findViewById(R.id.container);

        if (!ValidateUtil.isStringValid(path)) {
            UiUtils.showConfirmPopup(context, "文档预览失败：地址无效。\n\n即将返回上一页。", this::finish);
            // Returning here skips the download, so tbsReaderView stays null, which onDestroy's
            // null check covers.
            return;
        }

        UploadUtils.downloadSingleFileWithHandle(context, path, filePath -> {
            savePath = filePath;
            setRightIcon(R.mipmap.ic_download_top);
            setSecondRightIcon(R.mipmap.ic_share_white);
            tbsReaderView = new TbsReaderView(OfficeContentActivity.this, OfficeContentActivity.this);
            flContainer.addView(tbsReaderView);

            Bundle mBundle = new Bundle();
            // 参数：要阅读文档的全路径
            mBundle.putString("filePath", filePath);
            // 参数：临时生成目录
            mBundle.putString("tempPath", tbsReaderTempPath);

            FileUtils.getFilePostfix(filePath);
            // preOpen is asked with the file's extension, e.g. "docx", before openFile runs. On
            // false, the remote path and title are passed to the other preview screen and this one
            // finishes.
            boolean res = tbsReaderView.preOpen(FileUtils.getFilePostfix(filePath), false);
            if (res) {//检测文件是否支持
                tbsReaderView.openFile(mBundle);
            } else {//不支持则改用其他预览页面
                Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("path", path);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁加载的文档
        if (tbsReaderView != null) {
            // Only a reader created after a successful download is stopped here.
            tbsReaderView.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                if (ValidateUtil.isStringValid(path)) {
                    UiUtils.showKnowPopup(context, "该文件已下载至手机本地。文件保存路径为：\n\n" + savePath);
                }
                break;
            case R.id.iv_right_2:
                // Shares the server download address, built from the base URL plus the relative
                // path, not the local copy.
                String backendAddr = ConstantsData.DOWNLOAD_URL + path;
                ShareUtils.shareWeb(context, backendAddr, title, null, "来自示例教育app的文档分享");
                break;
        }
    }
}

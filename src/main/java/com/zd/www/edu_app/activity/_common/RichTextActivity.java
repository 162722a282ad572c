/*
 * Shows an HTML fragment from the "rich_text" extra in a WebView and optionally offers its
 * attachments. The fragment is wrapped in a page that fits it to the device width, and a "查看附件"
 * action appears when an attachment URL is given. Tapping it splits the URL and name lists into
 * parallel arrays and previews the one the user picks.
 */
package com.zd.www.edu_app.activity._common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.utils.WebUtil;

public class RichTextActivity extends BaseActivity {
    private String attachmentUrl, attachmentName;
    /**
     * Chooses the separator for the attachment lists: comma when true, "|" otherwise.
     */
    private boolean isComma = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_rich_text);
        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        WebUtil.solveFileDanger(webView, false);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        String richText = intent.getStringExtra("rich_text");
        attachmentUrl = intent.getStringExtra("attachment_url");
        attachmentName = intent.getStringExtra("attachment_name");
        isComma = intent.getBooleanExtra("isComma", false);

        // The attachment action is added only when an attachment URL is present.
        if (ValidateUtil.isStringValid(attachmentUrl))
            setRightText("查看附件");

        // The viewport tag sets the page to the device width, and the img rule caps images at the
        // screen width so large pictures do not force sideways scrolling.
        String style = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; " +
                "width:auto; height:auto;}</style></head><body>";
        richText = style + richText + "</body></html>";
        // Relative links and image paths inside the fragment are resolved against BASE_URL.
        webView.loadDataWithBaseURL(ConstantsData.BASE_URL, richText, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_right) {
            // The two lists are matched by index: urls "a.pdf,b.doc" with names "A,B" give options
            // A and B, and choosing B previews "b.doc".
            if (isComma) {
                String[] urls = attachmentUrl.split(",");
                String[] names = attachmentName.split(",");
                SelectorUtil.showSingleSelector(context, "请选择要查看的附件", names, null, -1, true
                        , (position, option) -> FileUtils.previewFile(context, urls[position], option));
            } else {
                String[] urls = attachmentUrl.split("\\|");
                String[] names = attachmentName.split("\\|");
                SelectorUtil.showSingleSelector(context, "请选择要查看的附件", names, null, -1, true
                        , (position, option) -> FileUtils.previewFile(context, urls[position], option));
            }
        }
    }
}

/*
 * Opens a page in a WebView inside the shared BaseActivity frame. A title extra fixes the title
 * for good. Without one, the title starts empty and onReceivedTitle replaces it with each loaded
 * page's title.
 */
package com.zd.www.edu_app.activity._common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.utils.WebUtil;

/**
 * Shows the page of the "url" extra; the title is the "title" extra, else the page's own title.
 * "hideTopRight" hides the top-right control.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_web);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitle(ValidateUtil.isStringValid(title) ? title : "");
        if (intent.getBooleanExtra("hideTopRight", false)) {
            ivRight.setVisibility(View.GONE);
        }
        WebView webView = findViewById(R.id.webView);
        // WebUtil.solveFileDanger is applied to the view before any page loads.
        WebUtil.solveFileDanger(webView, true);
        // Setting a plain WebViewClient makes links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the extra captured in onCreate, so a given title is never overwritten
                // by page titles.
                if (!ValidateUtil.isStringValid(title)) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(intent.getStringExtra("url"));
    }
}

/*
 * Shows a title and an HTML string in a bottom popup with a close button. The constructor's
 * useTextView flag picks the renderer. If true, the HTML is rendered into a TextView through
 * RichTextUtil and the WebView is hidden. If false, the TextView is hidden and the HTML is loaded
 * into the WebView.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.utils.RichTextUtil;

public class ViewHtmlPopup extends BottomPopupView {
    private Context context;
    private String title;
    private String html;
    boolean useTextView;

    public ViewHtmlPopup(Context context, String title, String html, boolean useTextView) {
        super(context);
        this.context = context;
        this.title = title;
        this.html = html;
        this.useTextView = useTextView;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        WebView webView = findViewById(R.id.webView);
        TextView tv = findViewById(R.id.tv);
        // Only one of the two views stays visible; the other is set to GONE so it takes up no
        // space.
        if (useTextView) {
            webView.setVisibility(View.GONE);
            RichTextUtil.loadRichTextWithAutoFix(context, html, tv);
        } else {
            tv.setVisibility(View.GONE);
            // The charset is given in the MIME type string, and the encoding argument is passed as
            // null.
            webView.loadData(html, "text/html; charset=UTF-8", null);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 90% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_html;
    }

}

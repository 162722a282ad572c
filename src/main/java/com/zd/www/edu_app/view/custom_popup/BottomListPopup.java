/*
 * Bottom popup that shows a list of title/content rows built from TitleContentBean flags. Each row
 * chooses a one-line or two-line item layout, normalizes and renders its content, and may get a
 * click action that previews attachments, copies the content, or shares attachments. Rows are
 * appended in list order to a scrollable area capped at 85% of the window height.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.ShareUtils;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * 自定义信息检阅弹窗
 */
@SuppressLint("ViewConstructor")
public class BottomListPopup extends BottomPopupView {
    List<TitleContentBean> list;
    private Context context;
    private String title;

    public BottomListPopup(Context context, String title, List<TitleContentBean> list) {
        super(context);
        this.context = context;
        this.title = title;
        this.list = list;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        LinearLayout linearLayout = findViewById(R.id.ll_content);

        for (int i = 0; i < list.size(); i++) {
            TitleContentBean bean = list.get(i);
            boolean showAsDoubleLines = bean.isShowAsDoubleLines();
            // The flag chooses between two item layouts. Both must contain tv_title and
            // tv_content, since the lookups below use those ids.
            int layoutToShow = showAsDoubleLines ? R.layout.item_title_content_3 : R.layout.item_title_content_2;

            // Needs an Activity context for the inflater cast, like the other popups here.
            View customLayout = ((Activity) context).getLayoutInflater().inflate(layoutToShow, null, false);
            ((TextView) customLayout.findViewById(R.id.tv_title)).setText(bean.getTitle());
            TextView tvContent = customLayout.findViewById(R.id.tv_content);
            String content = bean.getContent();
            // Empty content leaves tv_content with whatever text the item layout defines.
            if (ValidateUtil.isStringValid(content)) {
                if (bean.isDivideBySemicolon()) {
                    /** 返回的内容用分号分隔则换行显示 */
                    content = content.replaceAll(";", "\n").replaceAll("；", "\n");
                }
                if (StringUtils.isHtmlText(content)) {
                    RichTextUtil.loadRichText(context, content, tvContent);
                } else {
                    tvContent.setText(content);
                }
            }
            /** 设置附件可点击显示 */
            if (bean.isAttr()) {
                // setFlags replaces the paint's whole flag set with the underline flag, rather
                // than adding to it.
                tvContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                // A view has only one click listener, so if a bean also has clickCopy or
                // clickShare set, the listener set later replaces this one.
                tvContent.setOnClickListener(v -> {
                    String urls = bean.getUrls();
                    // Names come from the raw content, not the semicolon-replaced text, so they
                    // split the same way as the URLs.
                    String names = bean.getContent();
                    // The separator is "|" when the URLs contain one and "," otherwise, and names
                    // are split the same way so they line up by index. For example, urls
                    // "a.pdf|b.doc" with content "A|B" give two options.
                    String split = urls != null && urls.contains("|") ? "\\|" : ",";
                    if (ValidateUtil.isStringValid(urls)) {
                        String[] splitName = names.split(split);
                        String[] splitPath = urls.split(split);
                        // A single attachment opens at once, with no chooser.
                        if (splitPath.length == 1) {
                            FileUtils.previewFile(context, splitPath[0], splitName[0]);
                        } else {
                            String[] xOption = splitName;
                            SelectorUtil.showSingleSelector(context, "请选择要查看的附件", xOption, null, -1, true,
                                    (idx, data) -> FileUtils.previewFile(context, splitPath[idx], splitName[idx]));
                        }
                    }
                });
            }
            /** 设置内容可点击复制链接地址 */
            if (bean.isClickCopy()) {
                // Copies the raw content, not the semicolon-replaced text shown in the row.
                tvContent.setOnClickListener(v -> {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(bean.getContent());
                    UiUtils.showSuccess(context, "已复制链接地址");
                });
            }
            /** 设置附件可点击分享 */
            if (bean.isClickShare()) {
                tvContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvContent.setOnClickListener(v -> {
                    String urls = bean.getUrls();
                    String names = bean.getContent();
                    String split = urls != null && urls.contains("|") ? "\\|" : ",";
                    if (ValidateUtil.isStringValid(urls)) {
                        String[] splitName = names.split(split);
                        // Same split and index pairing as the preview action, but the chosen file
                        // is shared instead of previewed.
                        String[] splitPath = urls.split(split);
                        if (splitPath.length == 1) {
                            ShareUtils.shareFile(context, splitPath[0], splitName[0]);
                        } else {
                            String[] xOption = splitName;
                            SelectorUtil.showSingleSelector(context, "请选择要分享的附件", xOption, null, -1, true,
                                    (idx, data) -> ShareUtils.shareFile(context, splitPath[idx], splitName[idx]));
                        }
                    }
                });
            }

            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, so each row fills the width
            // and fits its own height.
            UiUtils.setWidthAndHeight(customLayout, -1, -2);
            linearLayout.addView(customLayout);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_list;
    }
}

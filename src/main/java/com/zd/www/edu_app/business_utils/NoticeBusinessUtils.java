/*
 * Opens a notice for viewing along one of three paths. Rich-text content goes to RichTextActivity
 * with title and attachment extras. Attachment-only notices are previewed through FileUtils, with
 * a chooser when several are pipe-separated. Notices with neither show a popup. Both methods
 * follow the same path and differ only in input type and the extra isComma flag.
 */
package com.zd.www.edu_app.business_utils;

import android.content.Context;
import android.content.Intent;

import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.bean.NoticeList;
import com.zd.www.edu_app.bean.ResidenceNotice;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

public class NoticeBusinessUtils {
    public static void viewNotice(Context context, NoticeList.RowsBean item) {
        String content = item.getNotice_content();
        String attachment_name = item.getAttachment_name();
        String attachment_url = item.getAttachment_url();

        // Content takes priority: when it is valid, the attachment strings travel to the activity
        // as extras instead of being previewed here.
        if (ValidateUtil.isStringValid(content)) {
            Intent intent = new Intent(context, RichTextActivity.class);
            intent.putExtra("title", item.getNotice_title());
            intent.putExtra("rich_text", content);
            intent.putExtra("attachment_url", attachment_url);
            intent.putExtra("attachment_name", attachment_name);
            context.startActivity(intent);
        } else if (ValidateUtil.isStringValid(attachment_url)) {
            // Names and URLs are split on '|' separately and matched by index, e.g. names "a|b"
            // with URLs "u1|u2" means picking "b" previews u2. The pairing only holds when both
            // strings have the same number of parts.
            String[] names = attachment_name.split("\\|");
            String[] urls = attachment_url.split("\\|");
            // A single URL skips the chooser and previews the unsplit URL and name strings
            // directly.
            if (urls.length > 1) {
                SelectorUtil.showSingleSelector(context, "请选择要查看的附件", names, null, -1, true, (position, value) -> {
                    String urlStr = urls[position];
                    FileUtils.previewFile(context,urlStr,value);
                });
            } else {
                FileUtils.previewFile(context, attachment_url,attachment_name);
            }
        } else {
            UiUtils.showKnowPopup(context, "查无公告公示内容");
        }
    }

    public static void viewResidenceNotice(Context context, ResidenceNotice item) {
        String content = item.getNoticeContent();
        String attachment_name = item.getAttachmentName();
        String attachment_url = item.getAttachmentUrl();

        if (ValidateUtil.isStringValid(content)) {
            Intent intent = new Intent(context, RichTextActivity.class);
            intent.putExtra("title", item.getNoticeTitle());
            intent.putExtra("rich_text", content);
            intent.putExtra("attachment_url", attachment_url);
            intent.putExtra("attachment_name", attachment_name);
            // Only this method adds isComma=true, on top of the same four extras viewNotice sends
            // to RichTextActivity.
            intent.putExtra("isComma",true);
            context.startActivity(intent);
        } else if (ValidateUtil.isStringValid(attachment_url)) {
            String[] names = attachment_name.split("\\|");
            String[] urls = attachment_url.split("\\|");
            if (urls.length > 1) {
                SelectorUtil.showSingleSelector(context, "请选择要查看的附件", names, null, -1, true, (position, value) -> {
                    String urlStr = urls[position];
                    FileUtils.previewFile(context,urlStr,value);
                });
            } else {
                FileUtils.previewFile(context, attachment_url,attachment_name);
            }
        } else {
            UiUtils.showKnowPopup(context, "查无公告公示内容");
        }
    }


}

/*
 * Shows a list popup attached to a view and passes the chosen item's text to the caller's
 * callback.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.callback.StringCallback;

import java.util.List;

import static com.zd.www.edu_app.utils.ValidateUtil.isListValid;

public class XPopupUtils {
    public static void showTopRightMenu(Context context, ImageView btnClk, List<String> strings, StringCallback onSelected) {
        // A null or empty list shows nothing.
        if (!isListValid(strings)) return;
        String[] items = DataHandleUtil.stringList2StringArray(strings);
        // The popup is anchored to btnClk and shifted up by 2. The selection lambda ignores the
        // position and passes only the text.
        new XPopup.Builder(context)
                .atView(btnClk)
                .offsetY(-2)
                .asAttachList(items, null,
                        (position, text) -> onSelected.fun(text))
                .show();
    }
}

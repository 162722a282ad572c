/*
 * Shows asset alteration logs in a bottom popup, either a list of entries or a single entry,
 * depending on which constructor was used. onCreate gets a titled container from
 * JUtil.setBaseViews and fills it by calling addLogItem once for each log. In list mode each entry
 * starts with a numbered divider.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssetAlterationLog;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ViewAlternationLogPopup extends BottomPopupView {
    Context context;
    /**
     * Exactly one of logs and log is set, by the matching constructor; the other stays null.
     */
    List<AssetAlterationLog> logs;
    AssetAlterationLog log;
    private LinearLayout llPopupContainer;

    public ViewAlternationLogPopup(Context context, List<AssetAlterationLog> logs) {
        super(context);
        this.context = context;
        this.logs = logs;
    }

    public ViewAlternationLogPopup(Context context, AssetAlterationLog log) {
        super(context);
        this.context = context;
        this.log = log;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        llPopupContainer = JUtil.setBaseViews(this, "操作日志");
        // A non-empty list takes priority; if the list is null or empty and log is also null, the
        // container is left empty.
        if (ValidateUtil.isListValid(logs)) {
            for (int i = 0; i < logs.size(); i++) {
                AssetAlterationLog log = logs.get(i);
                // Entries are numbered from 1, so the third log in the list gets the divider
                // "日志3".
                addLogItem(i + 1, log);
            }
        } else if (log != null) {
            // A null index tells addLogItem to leave out the divider, because a single log needs
            // no numbering.
            addLogItem(null, log);
        }
    }

    /**
     * Appends seven label/value rows for one log to llPopupContainer; a non-null index first adds
     * a divider named after the index.
     */
    private void addLogItem(Integer index, AssetAlterationLog log) {
        if (index != null) {
            String name = "日志" + index;
            JUtil.addDivider(context, llPopupContainer, name);
        }

        JUtil.getSimpleTextView(context, llPopupContainer, "操作类型:", log.getOperation_type_str());
        JUtil.getSimpleTextView(context, llPopupContainer, "操作前:", log.getOld_detail());
        JUtil.getSimpleTextView(context, llPopupContainer, "操作后:", log.getNew_detail());
        JUtil.getSimpleTextView(context, llPopupContainer, "操作时间:", log.getOperation_date());
        JUtil.getSimpleTextView(context, llPopupContainer, "操作人:", log.getOperation_by());
        JUtil.getSimpleTextView(context, llPopupContainer, "来源:", log.getOperation_source());
        JUtil.getSimpleTextView(context, llPopupContainer, "备注说明:", log.getNote());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_common_with_fixed_height_with_padding;
    }
}

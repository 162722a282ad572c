/*
 * Centre popup that shows a horizontal row of identical icons and lets the user grow or shrink it
 * within the project's bounds. onCreate seeds listImage with the minimum count. The plus and minus
 * buttons change that list and hand it back to the adapter, and submit reports its size as text.
 * listImage is the only state, shared by the adapter and all three buttons.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.QualityAuditAdapter;
import com.zd.www.edu_app.bean.QualityProject;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an icon count for an icon-type (judge type 3) quality project: the plus and minus icons
 * keep the count between the project's min and max value, and the count is reported as text.
 */
@SuppressLint("ViewConstructor")
public class SelectIconRankPopup extends CenterPopupView {
    private Context context;
    private QualityProject projectBean;
    private StringCallback callback;
    /**
     * One URL per shown icon; the list's size is the chosen count.
     */
    private List<String> listImage = new ArrayList<>();

    public SelectIconRankPopup(Context context, QualityProject projectBean, StringCallback callback) {
        super(context);
        this.context = context;
        this.projectBean = projectBean;
        this.callback = callback;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate() {
        super.onCreate();
        Double min = projectBean.getMin_value();
        Double max = projectBean.getMax_value();
        ((TextView) findViewById(R.id.tv_hint)).setText("(范围:" + min + "~" + max + "个)");

        // Every icon uses the same URL, DOWNLOAD_URL plus judge_value; the popup starts at min.
        String icon = ConstantsData.DOWNLOAD_URL + projectBean.getJudge_value();
        // i is compared with the Double min, so a fractional bound rounds up: min 2.5 starts with
        // 3 icons (i = 0, 1, 2).
        for (int i = 0; i < min; i++) listImage.add(icon);
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        QualityAuditAdapter adapter = new QualityAuditAdapter(context, R.layout.item_quality_audit_with_image, listImage);
        rv.setAdapter(adapter);

        findViewById(R.id.iv_more).setOnClickListener(v -> {
            // The size is compared with max as a double: with max 5, a fifth icon can still be
            // added at size 4, after which the hint shows.
            if (listImage.size() < max) {
                listImage.add(icon);
                adapter.setNewData(listImage);
            } else {
                UiUtils.showInfo(context, "最多选择" + max + "个");
            }
        });
        findViewById(R.id.iv_less).setOnClickListener(v -> {
            // The last icon is removed, never going below min: with min 2 and 3 icons, one press
            // leaves 2 and the next press shows the hint.
            if (listImage.size() > min) {
                listImage.remove(listImage.size() - 1);
                adapter.setNewData(listImage);
            } else {
                UiUtils.showInfo(context, "至少选择" + min + "个");
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // The count is sent as text, e.g. "3", and the callback runs before the popup closes.
            callback.fun(listImage.size() + "");
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_icon_rank;
    }
}

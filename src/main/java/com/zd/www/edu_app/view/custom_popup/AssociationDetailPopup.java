/*
 * Shows a popup that slides up from the bottom, with a title and a scrolling list of
 * BaseInfoStruct rows. The constructor only stores the context, title and list. onCreate then
 * looks up views from the popup_association_detail layout, sets the title and gives the list to an
 * AssociationDetailPopupAdapter inside a vertical RecyclerView. getMaxHeight limits how tall the
 * popup can grow.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AssociationDetailPopupAdapter;
import com.zd.www.edu_app.bean.BaseInfoStruct;

import java.util.List;

public class AssociationDetailPopup extends BottomPopupView {
    private Context context;
    private String title;
    private List<BaseInfoStruct> list;

    public AssociationDetailPopup(Context context, String title, List<BaseInfoStruct> list) {
        super(context);
        this.context = context;
        this.title = title;
        this.list = list;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_association_detail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The RecyclerView's own size is treated as independent of how many rows the adapter
        // holds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AssociationDetailPopupAdapter adapter = new AssociationDetailPopupAdapter(context, R.layout.item_assosiation_detail, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 85% of the window height, so a 2000 px window gives 1700 px; the int
        // cast drops any fraction.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

}

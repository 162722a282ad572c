/*
 * Shows a bottom sheet that lists a Node tree. onCreate fills the container from the root list,
 * and addItem recursively inflates one row per node, nesting each folder's children in that row's
 * own child container. Folder rows get a toggle that shows or hides that container, and the row
 * matching idSelected is highlighted. Tapping a row dismisses the sheet and passes its node to the
 * callback; a folder row does this only when canSelectParent is true. Icons given through the
 * setters must be set before onCreate builds the rows.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.NodeCallback;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.tree.Node;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class TreePopup extends BottomPopupView {

    private Context context;
    private String title;
    private List<Node> nodes;
    /**
     * Compared with each node id by equals, so null leaves every row unselected.
     */
    private Integer idSelected;
    /**
     * Drawable resource ids; null falls back to the default folder or file icon in addItem.
     */
    private Integer parentIcon;
    private Integer childIcon;
    private boolean canSelectParent;
    private NodeCallback callback;

    @SuppressWarnings("unused")
    public void setParentIcon(Integer parentIcon) {
        this.parentIcon = parentIcon;
    }

    @SuppressWarnings("unused")
    public void setChildIcon(Integer childIcon) {
        this.childIcon = childIcon;
    }

    public TreePopup(Context context, String title, boolean canSelectParent, Integer idSelected, List<Node> nodes, NodeCallback callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.idSelected = idSelected;
        this.canSelectParent = canSelectParent;
        this.nodes = nodes;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_tree;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        LinearLayout llContainer = (LinearLayout) findViewById(R.id.ll_container);

        // When isListValid rejects the root list, the container shows a no-data message instead of
        // rows.
        if (!ValidateUtil.isListValid(nodes)) {
            UiUtils.setViewGroupEmpty(context, llContainer, "查无数据");
        } else {
            for (Node node : nodes)
                addItem(node, llContainer, 0);
        }
    }

    private void addItem(final Node node, LinearLayout llContainer, int level) {
        // Casts context to Activity, so the popup must be built with an Activity context or this
        // throws ClassCastException.
        View itemView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_tree, null);

        ArrayList<Node> children = node.getChildren();
        // A node counts as a folder only when its children list passes isListValid; that choice
        // drives the icon, bold text, toggle, recursion and whether a tap selects it.
        boolean isFolder = ValidateUtil.isListValid(children);
        boolean selected = idSelected != null && idSelected.equals(node.getId());

        TextView tvName = itemView.findViewById(R.id.tv_name);
        ImageView ivExpand = itemView.findViewById(R.id.iv_expand);
        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        LinearLayout llChildren = itemView.findViewById(R.id.ll_children);
        tvName.setText(node.getName());
        ivIcon.setImageResource(isFolder ? (parentIcon == null ? R.mipmap.ic_folder : parentIcon)
                : (childIcon == null ? R.mipmap.ic_file_yellow : childIcon));
        if (selected) {
            tvName.setTextColor(0xFF4DA8FF);
            itemView.findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);
        }
        if (isFolder) {
            tvName.setTextSize(18);
            tvName.getPaint().setFakeBoldText(true);
            ivExpand.setVisibility(View.VISIBLE);
            ivExpand.setOnClickListener(v -> {
                // Visibility is read before it is flipped: a visible list is hidden and gets the
                // expand icon, and a hidden one is shown with the collapse icon.
                ivExpand.setImageResource(llChildren.getVisibility() == View.VISIBLE ? R.mipmap.ic_expand : R.mipmap.ic_collapse);
                llChildren.setVisibility(llChildren.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            });
            for (Node child : children)
                addItem(child, llChildren, level + 1);
        }
        itemView.setOnClickListener(v -> {
            // Without canSelectParent a folder row ignores taps; in both branches the sheet is
            // dismissed before the callback runs.
            if (canSelectParent) {
                dismiss();
                callback.fun(node);
            } else if (!isFolder) {
                dismiss();
                callback.fun(node);
            }
        });
        if (level != 0) {
            // Left margin grows with depth: a level 2 row gets 2 × 33dp, i.e. 66dp converted to
            // pixels.
            UiUtils.setMargins(itemView, level * DensityUtil.dip2px(context, 33), 0, 0, 0);
        }
        llContainer.addView(itemView);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height, e.g. 1700 px in a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

}

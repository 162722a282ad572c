/*
 * Builds a bottom popup that shows a TreeItem2 tree as nested, indented rows. onCreate sets up the
 * close button, the title and an optional hint, then calls addItem on the root. addItem recurses
 * depth-first, putting each row's children into that row's own child container. Rows whose id is
 * not "0" can get add, edit and delete actions through handleMyTeachOnlineCourse, shown either as
 * a long-press menu or as inline buttons. canOperateItem and operateItemWay are read while the
 * rows are built, so their setters only take effect if called before the popup is created; the
 * add, edit and delete callbacks are read at click time.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.TreeItem2;
import com.zd.www.edu_app.callback.TreeItemCallback4StringId;
import com.zd.www.edu_app.callback.TreeItemCallback4StringId2;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet showing a TreeItem2 tree as nested rows; a row is highlighted when its id equals
 * idSelected, and row clicks go to the parent or child callbacks; without a child callback, a
 * child row's click goes to the single callback.
 */
@SuppressLint("ViewConstructor")
public class TreePopup4StringId extends BottomPopupView {
    /**
     * The business field starts at this value, and addItem only attaches edit actions while the
     * two match.
     */
    public static final int BUSINESS_MY_TEACH_ONLINE_COURSE = 1;

    /**
     * operateItemWay picks between these two modes; any value other than
     * OPERATE_WAY_LONG_CLICK_ITEM is handled as inline buttons by handleMyTeachOnlineCourse.
     */
    public static final int OPERATE_WAY_LONG_CLICK_ITEM = 1;  //长按操作
    public static final int OPERATE_WAY_CLICK_ITEM_BUTTONS = 2;  //点击按钮操作
    /**
     * When true, rows get add, edit and delete actions, and the current row loses its "selected"
     * marker; only its text colour shows that it is selected.
     */
    private boolean canOperateItem;
    private int operateItemWay = OPERATE_WAY_LONG_CLICK_ITEM;
    private int business = BUSINESS_MY_TEACH_ONLINE_COURSE;
    private LinearLayout llContainer;
    private String title;
    /**
     * A null value for either icon falls back to the default folder or yellow file icon in
     * addItem.
     */
    private Integer parentIcon;
    private Integer childIcon;
    /**
     * Compared to each item's id with equals; if it is null, no row is highlighted.
     */
    private String idSelected;
    private TreeItemCallback4StringId clickAddBtnCallback;
    private TreeItemCallback4StringId2 clickEditBtnCallback;
    private TreeItemCallback4StringId clickDelBtnCallback;
    private Context context;
    private TreeItem2 rootItem;
    /**
     * The first constructor sets only callback, and the second sets only the parent and child
     * callbacks, so the two click styles are never mixed by construction.
     */
    private TreeItemCallback4StringId callback;
    private TreeItemCallback4StringId clickParentCallback;
    private TreeItemCallback4StringId clickChildCallback;


    /**
     * With this constructor, clicking a parent row only toggles its expansion, and clicking a
     * child row dismisses the popup and then calls callback.
     */
    public TreePopup4StringId(Context context, String title, String idSelected, TreeItem2 rootItem, TreeItemCallback4StringId callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.idSelected = idSelected;
        this.rootItem = rootItem;
        this.callback = callback;
    }

    /**
     * If clickParentCallback is null, parent rows fall back to toggling expansion; if
     * clickChildCallback is null and callback was never set, child rows do nothing when clicked.
     */
    public TreePopup4StringId(Context context, String title, String idSelected, TreeItem2 rootItem, TreeItemCallback4StringId clickParentCallback, TreeItemCallback4StringId clickChildCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.idSelected = idSelected;
        this.rootItem = rootItem;
        this.clickParentCallback = clickParentCallback;
        this.clickChildCallback = clickChildCallback;
    }

    public void setOperateItemWay(int operateItemWay) {
        this.operateItemWay = operateItemWay;
    }

    public void setClickAddBtnCallback(TreeItemCallback4StringId clickAddBtnCallback) {
        this.clickAddBtnCallback = clickAddBtnCallback;
    }

    public void setClickEditBtnCallback(TreeItemCallback4StringId2 clickEditBtnCallback) {
        this.clickEditBtnCallback = clickEditBtnCallback;
    }

    public void setClickDelBtnCallback(TreeItemCallback4StringId clickDelBtnCallback) {
        this.clickDelBtnCallback = clickDelBtnCallback;
    }

    /**
     * llContainer is only assigned in onCreate, so this must be called after the popup has been
     * created; rootItem must also be non-null, because addItem reads its children without a check.
     */
    public void setNewData(TreeItem2 rootItem) {
        llContainer.removeAllViews();
        addItem(rootItem, llContainer, 0, null);
    }

    public void setCanOperateItem(boolean canOperateItem) {
        this.canOperateItem = canOperateItem;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        TextView tvInfo = findViewById(R.id.tv_info);
        // The hint appears only in long-press mode, because long-press actions have no visible
        // control; in button mode the buttons themselves show what is possible.
        if (canOperateItem && operateItemWay == OPERATE_WAY_LONG_CLICK_ITEM) {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText("*长按条目进行增删改操作");
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);

        llContainer = findViewById(R.id.ll_container);

        // A null root shows the empty placeholder and skips building the tree entirely.
        if (rootItem == null) {
            UiUtils.setViewGroupEmpty(context, llContainer, "查无数据");
            return;
        }
        addItem(rootItem, llContainer, 0, null);
    }

    /**
     * Inflates one row for item, styles it, adds its children recursively into the row's
     * ll_children, wires the click behaviour, and finally appends the row to currentLinearLayout;
     * level counts depth from 0 at the root, and noticeTitle is passed on to the edit callback.
     */
    private void addItem(TreeItem2 item, LinearLayout currentLinearLayout, int level, String noticeTitle) {
        Context context = this.context;
        // The context must be an Activity, because its LayoutInflater is taken through a cast.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.item_tree, null);

        List<TreeItem2> children = item.getChildren();
        boolean isParent = item.isParent();

        // Each side is null-checked, so a null selection or a null item id never counts as a
        // match.
        boolean isCurrent = idSelected != null && item.getId() != null && idSelected.equals(item.getId());

        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView ivExpand = view.findViewById(R.id.iv_expand);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        LinearLayout llChild = view.findViewById(R.id.ll_children);

        String content = item.getName();
        tvName.setText(content);
        int iconRes = isParent ?
                (parentIcon == null ? R.mipmap.ic_folder : parentIcon) :
                (childIcon == null ? R.mipmap.ic_file_yellow : childIcon);
        ivIcon.setImageResource(iconRes);
        if (isCurrent) {
            tvName.setTextColor(0xFF4DA8FF);

            // In edit mode the marker is kept hidden, and the blue text colour alone shows the
            // current row.
            if (!canOperateItem) {
                view.findViewById(R.id.tv_selected).setVisibility(View.VISIBLE);
            }
        }
        if (isParent) {
            tvName.setTextSize(18);
            TextPaint paint = tvName.getPaint();
            paint.setFakeBoldText(true);
            ivExpand.setVisibility(View.VISIBLE);
            // Each tap flips ll_children; collapsing sets ic_expand and expanding sets
            // ic_collapse, so the icon always shows the action the next tap will take.
            ivExpand.setOnClickListener(v -> {
                ivExpand.setImageResource(llChild.getVisibility() == View.VISIBLE ? R.mipmap.ic_expand : R.mipmap.ic_collapse);
                llChild.setVisibility(llChild.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            });

            // Children are rendered only for items where isParent() is true; a non-parent item's
            // child list is ignored. Each child receives level + 1 and this item's getPid() as its
            // noticeTitle.
            if (ValidateUtil.isListValid(children)) {
                for (TreeItem2 each : children) {
                    addItem(each, llChild, level + 1, item.getPid());
                }
            }
        }

        view.setOnClickListener(v -> {
            // Whenever a callback is called, the popup is dismissed first and then the callback
            // runs with the clicked item.
            if (isParent) {
                if (clickParentCallback != null) {
                    dismiss();
                    clickParentCallback.fun(item);
                } else {
                    // Reuses the expand icon's listener, so clicking the row and clicking the icon
                    // toggle the children in the same way.
                    ivExpand.performClick();
                }
            } else {
                if (clickChildCallback != null) {
                    dismiss();
                    clickChildCallback.fun(item);
                } else if (callback != null) {
                    dismiss();
                    callback.fun(item);
                }
            }
        });

        // Edit actions are attached only when both canOperateItem is true and business matches.
        if (canOperateItem && business == BUSINESS_MY_TEACH_ONLINE_COURSE) {
            handleMyTeachOnlineCourse(view, item, noticeTitle);
        }

        // Each non-root row gets a 33dp left margin, and because child rows sit inside their
        // parent row, the margins add up: a row at level 2 is 66dp from the container's edge.
        if (level != 0) {
            UiUtils.setMargins(view, DensityUtil.dip2px(context, 33), 0, 0, 0);
        }
        currentLinearLayout.addView(view);
    }

    /**
     * Applies the same three rules in both modes: "add" only for parent items, "edit" for any id
     * other than "0", and "delete" only for items with no children whose id is not "0" and which
     * are not shared. item.getId() must be non-null here, since equals is called on it directly.
     */
    private void handleMyTeachOnlineCourse(View view, TreeItem2 item, String noticeTitle) {
        boolean isParent = item.isParent();
        List<TreeItem2> children = item.getChildren();
        if (operateItemWay == OPERATE_WAY_LONG_CLICK_ITEM) {
            view.setOnLongClickListener(v -> {
                // The option list is rebuilt on every long press from the item's current children
                // and shared flag.
                List<String> list = new ArrayList<>();
                if (isParent) {
                    list.add("新增目录");
                }
                if (!item.getId().equals("0")) {
                    list.add("编辑");
                }
                if (!ValidateUtil.isListValid(children) &&
                        !item.getId().equals("0") &&
                        !item.isShared()) {
                    list.add("删除");
                }
                // If no option applies, for example a non-parent item with id "0", no menu opens,
                // but the long press is still consumed.
                if (list.size() > 0) {
                    String[] arr = DataHandleUtil.list2StringArray(list);
                    SelectorUtil.showSingleSelector(context, "请选择操作", arr, null, -1, false, (position, text) -> {
                        // The cases match the option labels added above, so a label changed in one
                        // place must be changed in the other.
                        switch (text) {
                            case "新增目录":
                                if (clickAddBtnCallback != null) {
                                    clickAddBtnCallback.fun(item);
                                }
                                break;
                            case "编辑":
                                if (clickEditBtnCallback != null) {
                                    clickEditBtnCallback.fun(item, noticeTitle);
                                }
                                break;
                            case "删除":
                                if (clickDelBtnCallback != null) {
                                    clickDelBtnCallback.fun(item);
                                }
                                break;
                        }
                    });
                }
                // Returning true consumes the long press, so the row's ordinary click listener
                // does not fire as well.
                return true;
            });
        } else {
            // In button mode, buttons stay at the visibility set in the layout unless their rule
            // passes; a button whose callback is null is shown but does nothing when tapped.
            View viewAdd = view.findViewById(R.id.tv_add);
            if (isParent) {
                viewAdd.setVisibility(View.VISIBLE);
                viewAdd.setOnClickListener(v -> {
                    if (clickAddBtnCallback != null) {
                        clickAddBtnCallback.fun(item);
                    }
                });
            }
            View viewEdit = view.findViewById(R.id.tv_edit);
            if (!item.getId().equals("0")) {
                viewEdit.setVisibility(View.VISIBLE);
                viewEdit.setOnClickListener(v -> {
                    if (clickEditBtnCallback != null) {
                        clickEditBtnCallback.fun(item, noticeTitle);
                    }
                });
            }
            View viewDel = view.findViewById(R.id.tv_del);
            if (!ValidateUtil.isListValid(children) &&
                    !item.getId().equals("0") &&
                    !item.isShared()) {
                viewDel.setVisibility(View.VISIBLE);
                viewDel.setOnClickListener(v -> {
                    if (clickDelBtnCallback != null) {
                        clickDelBtnCallback.fun(item);
                    }
                });
            }
        }
    }

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 85% of the window height; a longer tree has to scroll inside it.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_tree;
    }

}

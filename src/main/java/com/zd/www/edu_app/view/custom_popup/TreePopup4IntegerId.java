/*
 * Shows a bottom sheet that lists a TreeItem tree with integer ids, using a recursive row builder
 * whose modes are chosen by the constructor and setters. onCreate and addItem read those flags, so
 * business, multi-check, item operations, icons and all-folder mode must be set before onCreate
 * runs; rows are built from rootItem if given, else from rootItems. Tapping a row reports it to
 * callback, or failing that to callback2 together with its parent. Checkboxes collect items in
 * multiSelected for the confirm button, and the long-press menus for the two course-section
 * business modes route to the add, edit and delete callbacks. setNewData rebuilds the rows in
 * place after onCreate.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.TreeItem;
import com.zd.www.edu_app.callback.MultiSelectTreeItemCallback;
import com.zd.www.edu_app.callback.RadioGroupChangeCallback;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.callback.TreeItemCallback4IntegerId;
import com.zd.www.edu_app.callback.TreeItemCallback4IntegerId2;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ViewConstructor", "InflateParams"})
public class TreePopup4IntegerId extends BottomPopupView {

    // Values for business; each one selects both the header controls in onCreate and the
    // long-press menu that addItem attaches.
    public static final int BUSINESS_MY_TEACH_COURSE_SECTION_PLAN = 1;//我教的课程-教案-教案 或 章节
    public static final int BUSINESS_MY_TEACH_COURSE_SECTION_CHAPTER = 2;//我教的课程-教案-一级、二级章节
    private Context context;
    private String title;
    private Integer idSelected;
    private Integer parentIcon;
    private Integer childIcon;
    // When true, every row is drawn as a folder, even one whose children list is null.
    private boolean isAllFolder = false;
    // addItem switches on business whenever this is true, so business must be set first; onCreate
    // also shows the long-press hint line.
    boolean canOperateItem = false;
    // When false, rows get no click listener, so taps neither dismiss the sheet nor report
    // anything.
    boolean canClickItem = true;
    private boolean canSelectParent;//点击父级即可关闭
    // Holds the items whose checkbox is ticked, in tick order; the confirm button hands this list
    // to multiSelectTreeItemCallback.
    List<TreeItem> multiSelected = new ArrayList<>();//多选
    private boolean canMultiCheck = false;//是否可以多选
    private List<TreeItem> rootItems;
    // When non-null, this item is drawn as the single top row and rootItems is ignored.
    private TreeItem rootItem;
    // On row taps, callback takes precedence over callback2 when both are set.
    private TreeItemCallback4IntegerId callback;
    private TreeItemCallback4IntegerId2 callback2;
    private MultiSelectTreeItemCallback multiSelectTreeItemCallback;
    private TreeItemCallback4IntegerId2 onClickAddCallback;
    private TreeItemCallback4IntegerId2 onClickEditCallback;
    private TreeItemCallback4IntegerId onClickDelCallback;
    //我教的课程相关
    private Integer business;
    // Assigned in onCreate and reused by setNewData.
    private LinearLayout llContainer;
    private RadioGroupChangeCallback radioGroupChangeCallback;
    private SimpleCallback clickAddSectionBtnCallback;//我教的课程-新增一级章节或教案按钮

    /**
     * 填充数据
     *
     * @param title           标题
     * @param rootItems       数据
     * @param canMultiCheck   是否支持多选
     * @param multiSelectTreeItemCallback 确定回调
     */
    @SuppressWarnings("unused")
    public TreePopup4IntegerId(Context context, String title, List<TreeItem> rootItems, boolean canMultiCheck,
                               MultiSelectTreeItemCallback multiSelectTreeItemCallback) {
        super(context);
        this.context = context;
        this.title = title;
        this.rootItems = rootItems;
        this.canMultiCheck = canMultiCheck;
        // This constructor sets neither callback nor callback2, so tapping a leaf only dismisses
        // the sheet, and results come through the confirm button.
        this.multiSelectTreeItemCallback = multiSelectTreeItemCallback;
    }

    /**
     * 填充数据
     *
     * @param title          标题
     * @param canSelectParent 点击父级即可关闭
     * @param idSelected     已选Id
     * @param rootItem        数据
     */
    @SuppressWarnings("unused")
    public TreePopup4IntegerId(Context context, String title, boolean canSelectParent, Integer idSelected,
                               TreeItem rootItem, TreeItemCallback4IntegerId callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.idSelected = idSelected;
        this.canSelectParent = canSelectParent;
        this.rootItem = rootItem;
        this.callback = callback;
    }

    @SuppressWarnings("unused")
    public TreePopup4IntegerId(Context context, String title, boolean canSelectParent, Integer idSelected,
                               List<TreeItem> rootItems, TreeItemCallback4IntegerId2 callback2) {
        super(context);
        this.context = context;
        this.title = title;
        this.idSelected = idSelected;
        this.canSelectParent = canSelectParent;
        this.rootItems = rootItems;
        this.callback2 = callback2;
    }

    /**
     * 填充数据
     *
     * @param title          标题
     * @param canSelectParent 点击父级即可关闭
     * @param idSelected     已选Id
     * @param rootItems      数据
     */
    public TreePopup4IntegerId(Context context, String title, boolean canSelectParent, Integer idSelected,
                               List<TreeItem> rootItems, TreeItemCallback4IntegerId callback) {
        super(context);
        this.context = context;
        this.title = title;
        this.idSelected = idSelected;
        this.canSelectParent = canSelectParent;
        this.rootItems = rootItems;
        this.callback = callback;
    }

    public void setMultiSelectTreeItemCallback(MultiSelectTreeItemCallback multiSelectTreeItemCallback) {
        this.multiSelectTreeItemCallback = multiSelectTreeItemCallback;
    }

    public void setCanClickItem(boolean canClickItem) {
        this.canClickItem = canClickItem;
    }

    public void setCanMultiCheck(boolean canMultiCheck) {
        this.canMultiCheck = canMultiCheck;
    }

    public void setOnClickAddCallback(TreeItemCallback4IntegerId2 onClickAddCallback) {
        this.onClickAddCallback = onClickAddCallback;
    }

    public void setOnClickEditCallback(TreeItemCallback4IntegerId2 onClickEditCallback) {
        this.onClickEditCallback = onClickEditCallback;
    }

    public void setOnClickDelCallback(TreeItemCallback4IntegerId onClickDelCallback) {
        this.onClickDelCallback = onClickDelCallback;
    }

    public void setCanSelectParent(boolean canSelectParent) {
        this.canSelectParent = canSelectParent;
    }

    public void setCanOperateItem(boolean canOperateItem) {
        this.canOperateItem = canOperateItem;
    }

    public void setRadioGroupChangeCallback(RadioGroupChangeCallback radioGroupChangeCallback) {
        this.radioGroupChangeCallback = radioGroupChangeCallback;
    }

    public void setClickAddSectionBtnCallback(SimpleCallback clickAddSectionBtnCallback) {
        this.clickAddSectionBtnCallback = clickAddSectionBtnCallback;
    }

    public void setNewData(List<TreeItem> rootItems) {
        this.rootItems = rootItems;
        // Must run after onCreate has assigned llContainer. Old rows are removed before the new
        // list is drawn, and a list that fails isListValid shows the no-data message.
        llContainer.removeAllViews();
        if (ValidateUtil.isListValid(rootItems))
            for (TreeItem treeItem : rootItems) addItem(null, treeItem, llContainer, 0);
        else
            UiUtils.setViewGroupEmpty(context, llContainer, "查无数据");
    }

    @SuppressWarnings("unused")
    public void setBusiness(Integer business) {
        this.business = business;
    }

    public void setParentIcon(Integer parentIcon) {
        this.parentIcon = parentIcon;
    }

    public void setChildIcon(Integer childIcon) {
        this.childIcon = childIcon;
    }

    public void setAllFolder(boolean allFolder) {
        isAllFolder = allFolder;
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
        llContainer = findViewById(R.id.ll_container);
        if (canOperateItem) {
            TextView tv = findViewById(R.id.tv_info);
            tv.setVisibility(View.VISIBLE);
            tv.setText("*长按条目进行增删改操作");
        }
        if (canMultiCheck) {
            TextView tvOk = findViewById(R.id.tv_multi_ok);
            tvOk.setVisibility(View.VISIBLE);
            // The sheet stays open if no multi-select callback is set.
            tvOk.setOnClickListener(v -> {
                if (multiSelectTreeItemCallback != null) {
                    multiSelectTreeItemCallback.fun(multiSelected);
                    dismiss();
                }
            });
        }
        // In plan mode, the section bar is shown and its radio group forwards the checked id. In
        // chapter mode the bar is shown but ll_plan is made INVISIBLE, so it keeps its space. Both
        // modes wire the add button to clickAddSectionBtnCallback.
        if (business != null) {
            TextView tv = findViewById(R.id.tv_add_section);
            switch (business) {
                case BUSINESS_MY_TEACH_COURSE_SECTION_PLAN:
                    findViewById(R.id.ll_section).setVisibility(View.VISIBLE);
                    RadioGroup rgCoursePlan = findViewById(R.id.rg_course_plan);
                    rgCoursePlan.setOnCheckedChangeListener((group, checkedId) -> {
                        if (radioGroupChangeCallback != null) radioGroupChangeCallback.fun(checkedId);
                    });
                    tv.setText("新增教案");
                    tv.setOnClickListener(v -> {
                        if (clickAddSectionBtnCallback != null) clickAddSectionBtnCallback.fun();
                    });
                    break;
                case BUSINESS_MY_TEACH_COURSE_SECTION_CHAPTER:
                    findViewById(R.id.ll_section).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_plan).setVisibility(View.INVISIBLE);
                    tv.setText("新增一级章节");
                    tv.setOnClickListener(v -> {
                        if (clickAddSectionBtnCallback != null) clickAddSectionBtnCallback.fun();
                    });
                    break;
            }
        }

        // rootItem wins over rootItems; only without it does the list or the empty message apply.
        if (rootItem != null) {
            addItem(null, rootItem, llContainer, 0);
        } else {
            if (!ValidateUtil.isListValid(rootItems)) {
                UiUtils.setViewGroupEmpty(context, llContainer, "查无数据");
            } else {
                for (TreeItem treeItem : rootItems)
                    addItem(null, treeItem, llContainer, 0);
            }
        }
    }

    private void addItem(final TreeItem parent, final TreeItem treeItem, LinearLayout llContainer, int level) {
        View itemView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_tree, null);

        List<TreeItem> children = treeItem.getChildren();
        // Any non-null children list makes a folder, so an empty list still gets folder styling
        // and a toggle but no child rows, because recursion below requires isListValid.
        boolean isFolder = isAllFolder || treeItem.getChildren() != null;
        // Both ids are null-checked, so a row with no id is never highlighted.
        boolean selected = idSelected != null && treeItem.getId() != null && idSelected.equals(treeItem.getId());

        CheckBox cb = itemView.findViewById(R.id.cb);
        TextView tvName = itemView.findViewById(R.id.tv_name);
        ImageView ivExpand = itemView.findViewById(R.id.iv_expand);
        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        LinearLayout llChildren = itemView.findViewById(R.id.ll_children);
        tvName.setText(treeItem.getName());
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
                // Visibility is read before it is flipped: a visible list is hidden with the
                // expand icon, and a hidden one is shown with the collapse icon.
                ivExpand.setImageResource(llChildren.getVisibility() == View.VISIBLE ? R.mipmap.ic_expand : R.mipmap.ic_collapse);
                llChildren.setVisibility(llChildren.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            });
            if (ValidateUtil.isListValid(children)) {
                for (TreeItem child : children)
                    addItem(treeItem, child, llChildren, level + 1);
            }
        }

        // The checkbox appears only when multi-check is on and the item allows checking; ticking
        // adds the item and unticking removes it by equals.
        if (canMultiCheck && treeItem.isCanCheck()) {
            cb.setVisibility(View.VISIBLE);
            cb.setOnClickListener(v -> {
                if (cb.isChecked()) multiSelected.add(treeItem);
                else multiSelected.remove(treeItem);
            });
        }
        if (canClickItem) {
            boolean finalIsFolder = isFolder;
            itemView.setOnClickListener(v -> {
                // With canSelectParent any row ends the selection; otherwise folder rows ignore
                // taps. Root rows were built with a null parent, so callback2 receives null for
                // them.
                if (canSelectParent) {
                    dismiss();
                    if (callback != null) callback.fun(treeItem);
                    else if (callback2 != null) callback2.fun(treeItem, parent);
                } else if (!finalIsFolder) {
                    dismiss();
                    if (callback != null) callback.fun(treeItem);
                    else if (callback2 != null) callback2.fun(treeItem, parent);
                }
            });
        }
        if (canOperateItem) {
            switch (business) {
                case BUSINESS_MY_TEACH_COURSE_SECTION_PLAN:
                    // Both handlers attach a long-press menu to the row, alongside any tap
                    // listener.
                    handleMyTeachCoursePlan(itemView, treeItem, parent);
                    break;
                case BUSINESS_MY_TEACH_COURSE_SECTION_CHAPTER:
                    handleMyTeachCourseChapter(itemView, treeItem, parent);
                    break;
            }
        }
        if (level != 0) {
            // Every row below the root gets the same fixed 33dp left margin inside its parent's
            // child container.
            UiUtils.setMargins(itemView, DensityUtil.dip2px(context, 33), 0, 0, 0);
        }
        llContainer.addView(itemView);
    }

    private void handleMyTeachCourseChapter(View itemView, final TreeItem treeItem, final TreeItem parent) {
        // The chosen option is dispatched by its label text, so each case string must match its
        // list entry exactly. Returning true consumes the long press, so it is not also handled as
        // a tap.
        itemView.setOnLongClickListener(v -> {
            List<String> list = new ArrayList<>();
            list.add("新增子章节");
            list.add("编辑章节");
            list.add("删除章节");
            String[] strings = DataHandleUtil.list2StringArray(list);
            SelectorUtil.showSingleSelector(context, "请选择操作", strings, null, -1,
                    false, (position, s) -> {
                        switch (s) {
                            case "新增子章节":
                                if (onClickAddCallback != null) onClickAddCallback.fun(treeItem, parent);
                                break;
                            case "编辑章节":
                                if (onClickEditCallback != null) onClickEditCallback.fun(treeItem, parent);
                                break;
                            case "删除章节":
                                if (onClickDelCallback != null) onClickDelCallback.fun(treeItem);
                                break;
                        }
                    });
            return true;
        });
    }

    private void handleMyTeachCoursePlan(View itemView, final TreeItem treeItem, final TreeItem parent) {
        itemView.setOnLongClickListener(v -> {
            List<String> list = new ArrayList<>();
            // The add-sub-module option is offered only for items whose parent_id is 0. The edit
            // and delete options are always offered.
            if (treeItem.getParent_id() == 0) list.add("新增子模块");
            list.add("编辑");
            list.add("删除");
            String[] strings = DataHandleUtil.list2StringArray(list);
            SelectorUtil.showSingleSelector(context, "请选择操作", strings, null, -1,
                    false, (position, s) -> {
                        switch (s) {
                            case "新增子模块":
                                if (onClickAddCallback != null) onClickAddCallback.fun(treeItem, parent);
                                break;
                            case "编辑":
                                if (onClickEditCallback != null) onClickEditCallback.fun(treeItem, parent);
                                break;
                            case "删除":
                                if (onClickDelCallback != null) onClickDelCallback.fun(treeItem);
                                break;
                        }
                    });
            return true;
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height, e.g. 1700 px in a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

}

/*
 * A teacher-side editor for the contents of an online course, working in one of two modes fixed at
 * construction: chapters (chapters with tabs) or lesson plans (modules under plans). The user
 * first picks a section from a tree popup. That pick sets currentSection and, in chapter mode,
 * loads the tabs. Then getData lists the section's items, which can be added, edited, reordered,
 * flagged as task points or removed. Every request goes through the inherited Req, observable and
 * cb fields followed by startRequest(true), and each success callback refreshes the tree, the tabs
 * or the item list. The inner popups are inner classes that read and write the fragment's fields
 * directly.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.discuss.DiscussContentActivity;
import com.zd.www.edu_app.activity.homework.HomeworkTemplateSettingActivity;
import com.zd.www.edu_app.activity.online_test.OnlineTestActivity;
import com.zd.www.edu_app.activity.other_business.MyTeachCourseActivity;
import com.zd.www.edu_app.adapter.OnlineCoursePlanListAdapter;
import com.zd.www.edu_app.adapter.OnlineCourseTabAdapter;
import com.zd.www.edu_app.bean.AnswerTemplate;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.bean.HomeworkListItem;
import com.zd.www.edu_app.bean.HomeworkOrTestContent;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OnlineCourseChapterContent;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.OnlineCourseRelateObject;
import com.zd.www.edu_app.bean.OnlineCourseResource;
import com.zd.www.edu_app.bean.OnlineCourseTest;
import com.zd.www.edu_app.bean.OnlineCourseTestDetail;
import com.zd.www.edu_app.bean.TreeItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.TreeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;
import com.zd.www.edu_app.view.custom_popup.SelectOnlineTestPopup;
import com.zd.www.edu_app.view.custom_popup.TreePopup4IntegerId;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Fragment that hosts the section tree picker, the horizontal tab strip (chapter mode only) and
 * the draggable item list. It also acts as the photo grid delegate for the homework editor, so
 * photo picking and deletion from EditHomeworkPopup are routed back through this class.
 */
@SuppressLint({"NewApi", "InflateParams"})
public class OnlineCourseSectionFragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate {
    // Section chosen in the tree popup; null until the first pick. The add buttons in onClick
    // check it for null before use, while most request builders dereference it directly and so
    // assume a section is already chosen.
    private TreeItem currentSection;
    private OnlineCourseListItem data;
    // True for chapter mode. It switches endpoints (findSection4Manage vs findSectionPlan,
    // saveSection vs saveSectionPlan), the UI wording in subjectName, the tab strip, and whether
    // section_tab_id is sent with new items.
    private boolean useAsChapter;
    private TextView tvSection;
    private TextView tvHint;
    // Derived in onCreateView from the course type (type 1) and handed to the item adapter; the
    // adapter's knowledge toggle callback leads to switchKnowledge.
    private boolean isKnowledge;
    private OnlineCoursePlanListAdapter adapter;
    // Items of the current section (and tab). getData replaces the reference with each response
    // and passes it to the adapter, and getSortJson reads it to build the sort order after a drag.
    private List<OnlineCourseChapterContent> list = new ArrayList<>();
    // Passed to JUtil.handleAfterFileSelect in onActivityResult's default branch. Each popup that
    // builds a file picker sets it just before doing so: true for the local-resource popup, false
    // for the discussion popup.
    private boolean onlyOne = false;
    private ScrollView scrollView;

    // Attachment rows of the homework editor. EditHomeworkPopup.onCreate assigns it, and both
    // addAttrItemForAddHomework and the homework submit read it.
    private LinearLayout llHomeworkAttr;
    // Photo grid of the homework editor, assigned in EditHomeworkPopup.onCreate; the delegate
    // callbacks and the request-code-1 result branch use it.
    private BGASortableNinePhotoLayout snpl;
    // Answer template label of the homework editor. Its tag holds the template JSON string, which
    // the 233 result branch or setHomeworkDetail fills in and the submit validation checks.
    private TextView tvAnswerTemplate;
    // File list container of whichever discussion or local-resource popup was built last. The
    // default branch of onActivityResult appends the selected files to it.
    private LinearLayout llAttr;
    private TextView tvTabHint;
    private TextView tvAddTab;
    // Display noun used in titles and prompts, chosen in onCreateView: the chapter word in chapter
    // mode, the lesson-plan word otherwise.
    private String subjectName;
    private OnlineCourseTabAdapter tabAdapter;
    private List<IdNameBean> tabs = new ArrayList<>();
    // Tab whose items are shown in chapter mode. getTabs sets it to the first tab and a tab click
    // sets it to the clicked one. New items, homework and tests send its id as the section tab.
    private IdNameBean currentTab;
    // Server answer from hasSectionAuth. It gates tab long-click editing, the add-tab link and
    // tree item operations in chapter mode.
    private boolean canManageChapter;
    // Options for the plan "share" setting. The ids are what getSettingValue sends as
    // section_status and what getSettingText matches against a section's stored status.
    private List<IdNameBean> shareOptions = new ArrayList<IdNameBean>(){{
        add(new IdNameBean(1,"共享给课程教师"));
        add(new IdNameBean(2,"私有教案"));
    }};
    // Options for the chapter opening setting. Id 2, the timed-open option, is the only one that
    // sends begin and end dates and shows the date rows.
    private List<IdNameBean> openOptions = new ArrayList<IdNameBean>(){{
        add(new IdNameBean(1,"完全开放"));
        add(new IdNameBean(2,"定时开放"));
        add(new IdNameBean(3,"隐藏"));
        add(new IdNameBean(4,"按顺序学习"));
    }};

    // Tree popup currently shown by selectTree. getTree keeps a reference so it can push fresh
    // items into it when expand is true, instead of opening a new popup.
    private TreePopup4IntegerId treePopup;
    // Section tree built from the last getTree response; selectTree passes it into the popup.
    private List<TreeItem> treeItems;

    public OnlineCourseSectionFragment() {
    }

    // Passing true selects chapter mode. The mode is also kept in the arguments, so that a
    // fragment the system re-creates reads it back.
    @SuppressLint("ValidFragment")
    public OnlineCourseSectionFragment(boolean useAsChapter) {
        this.useAsChapter = useAsChapter;
        Bundle args = new Bundle();
        args.putBoolean("useAsChapter", useAsChapter);
        setArguments(args);
    }

    // Restores the mode from the arguments (so a re-created fragment keeps it), takes the course
    // from the hosting activity and builds the views. The host must be a MyTeachCourseActivity, or
    // the cast fails.
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_online_course_section, container, false);
        if (getArguments() != null) {
            useAsChapter = getArguments().getBoolean("useAsChapter");
        }
        // The course object is shared with the activity rather than passed in the arguments.
        data = ((MyTeachCourseActivity) Objects.requireNonNull(getActivity())).data;
        isKnowledge = data.getType() == 1;
        subjectName = useAsChapter?"章节":"教案";
        initView(v);
        // Must run after initView: its callback writes to tabAdapter, tvTabHint and tvAddTab,
        // which only initTabRecyclerView and the chapter branch of initView create.
        if (useAsChapter)hasSectionAuth();
        return v;
    }

    // Asks the server whether this user may manage chapters, then applies the answer to the tab
    // adapter, the hint text and the add-tab link's visibility.
    private void hasSectionAuth() {
        JSONObject obj = new JSONObject();
        obj.put("onlineCourseId",data.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().hasSectionAuth(Req);
        cb = rsp -> {
            canManageChapter = (Boolean) JSONUtils.getValue(rsp.getData(),"hasAuth");
            tabAdapter.setCanManage(canManageChapter);
            tvTabHint.setText(canManageChapter?"*1.长按页签可对其编辑;2.如页签显示不全,请左右滑动查看.":"*如下方页签显示不全,请左右滑动查看更多");
            tvAddTab.setVisibility(canManageChapter?View.VISIBLE:View.GONE);
        };
        startRequest(true);
    }

    // Fetches the section tree for the course. isShared selects the shared or private radio choice
    // in the popup. With expand false the result opens a new tree popup through selectTree; with
    // expand true it refreshes the popup already open. The refresh path is what the radio toggle
    // and every save, update and delete of a section use, so the open popup stays in place.
    private void getTree(boolean isShared,boolean expand) {
        JSONObject obj = new JSONObject();
        obj.put("onlineCourseId",data.getId());
        obj.put("share",isShared);
        Req.setData(obj);
        observable = useAsChapter?RetrofitManager.builder().getService().findSection4Manage(Req):
                RetrofitManager.builder().getService().findSectionPlan(Req);
        cb = rsp -> {
            // The flat sectionList from the response is turned into a parent/child tree before it
            // is shown.
            treeItems = TreeUtil.buildTree4IntegerId2(JSONUtils.getList(rsp.getData(), "sectionList", TreeItem.class), false);
            // Relies on treePopup already existing, which holds because the expand path is only
            // reached from callbacks of a popup created by selectTree.
            if (expand)treePopup.setNewData(treeItems);
            else selectTree();
        };
        startRequest(true);
    }

    // Plan mode only (initView hides its button in chapter mode). It loads the course's chapters
    // as a multi-select tree and, once the user confirms, links the chosen chapters to the current
    // plan section.
    private void selectChapter() {
        JSONObject obj = new JSONObject();
        obj.put("onlineCourseId",data.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findSection4Manage(Req);
        cb = rsp -> {
            List<TreeItem> list = JSONUtils.getList(rsp.getData(), "sectionList", TreeItem.class);
            // With no chapters the user gets a notice and no popup opens.
            if (!ValidateUtil.isListValid(list)) {
                UiUtils.showKnowPopup(context, "查无可用章节");
                return;
            }
            List<TreeItem> items = TreeUtil.buildTree4SelectChapter(list,false);
            // The popup's callback issues a second request. It overwrites the shared Req,
            // observable and cb before calling startRequest again, which is fine here because the
            // first request has already completed.
            TreePopup4IntegerId treePopup = new TreePopup4IntegerId(context, "选择章节", items,true, chosenChapters -> {
                if (ValidateUtil.isListValid(chosenChapters)) {
                    List<String> ids = new ArrayList<>();
                    for (TreeItem item : chosenChapters) {
                        ids.add(item.getId() + "");
                    }
                    // The chapter ids are converted to strings and joined by DataHandleUtil into
                    // one chapterIds value for the request.
                    String chapterIds = DataHandleUtil.stringList2String(ids);
                    JSONObject obj1 = new JSONObject();
                    obj1.put("sectionId",currentSection.getId());
                    obj1.put("onlineCourseId",data.getId());
                    obj1.put("chapterIds",chapterIds);
                    Req.setData(obj1);
                    observable = RetrofitManager.builder().getService().saveSectionItemForChapter(Req);
                    cb = rsp1 -> {
                        UiUtils.showSuccess(context,"操作成功");
                        getData();
                    };
                    startRequest(true);
                }
            });
            // Chapters can be picked here but not edited or opened, so item operations and item
            // clicks are turned off.
            treePopup.setCanOperateItem(false);
            treePopup.setCanClickItem(false);
            UiUtils.showCustomPopup(context, treePopup);
        };
        startRequest(true);
    }

    // Loads the tabs of the current chapter, marks the first one selected and makes it currentTab,
    // then loads that tab's items. Every successful tab add, rename or delete calls this again, so
    // after any tab change the selection returns to the first tab.
    private void getTabs() {
        JSONObject obj = new JSONObject();
        obj.put("sectionId",currentSection.getId());
        obj.put("onlineCourseId",data.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findSectionTab4Manage(Req);
        cb = rsp -> {
            tabs = JSONUtils.getList(rsp.getData(), "sectionTabList", IdNameBean.class);
            // Assumes the response holds at least one tab; the first entry becomes the selected
            // one.
            tabs.get(0).setSelected(true);
            tabAdapter.setNewData(tabs);
            currentTab = tabs.get(0);
            getData();
        };
        startRequest(true);
    }

    // Opens the tree picker, preselecting currentSection if there is one. The picked node becomes
    // currentSection and then, in chapter mode, the tabs are loaded; in plan mode the items are
    // loaded directly.
    private void selectTree() {
        treePopup = new TreePopup4IntegerId(context, "选择"+subjectName, true,currentSection == null ? null : currentSection.getId(), treeItems, (o, item) -> {
            if (useAsChapter){
                // A chapter node with parent_id 0 is top level and cannot hold content, so the
                // pick is refused and currentSection stays unchanged.
                if (o.getParent_id() == 0) {
                    UiUtils.showKnowPopup(context, "一级章节目录不能编辑章节内容，请先创建或选择二级目录。");
                    return;
                }
                currentSection = o;
                tvSection.setText(o.getName());
                getTabs();
            }else {
                currentSection = o;
                // Plan mode shows both the clicked item and the node in the label, e.g. a plan
                // called "Unit 1" with module "Warm-up" shows "Unit 1 - Warm-up".
                tvSection.setText(String.format("%s - %s", item.getName(), o.getName()));
                getData();
            }
        });
        // Parent nodes can be selected only in chapter mode.
        treePopup.setCanSelectParent(useAsChapter);
        // Switching the shared/private radio reloads the tree into the same popup (expand true).
        treePopup.setRadioGroupChangeCallback(id -> getTree(id == R.id.rb_shared,true));
        treePopup.setClickAddSectionBtnCallback(() -> UiUtils.showCustomPopup(context, new EditSectionPopup(null, null,false)));
        // In plan mode items can always be operated on; in chapter mode only if hasSectionAuth
        // granted management.
        treePopup.setCanOperateItem(!useAsChapter || canManageChapter);
        treePopup.setBusiness(useAsChapter?2:1);
        treePopup.setOnClickDelCallback(item -> UiUtils.showConfirmPopup(context, "确定删除?", () -> deleteSection(item.getId())));
        treePopup.setOnClickAddCallback((currentItem, parentTreeItem) -> {
            if (useAsChapter) {
                UiUtils.showCustomPopup(context, new EditSectionPopup(null, currentItem,false));
            }else {
                // Adding under a plan only asks for a name: type, dates and share setting are
                // passed as null, and currentItem's id becomes the parent_id.
                UiUtils.showInputPopup(context,"填写教案模块名称","请填写","",name->saveSection(name,null,currentItem.getId(),null,null));
            }
        });
        treePopup.setOnClickEditCallback((currentItem, parentTreeItem) -> {
            if (useAsChapter) {
                UiUtils.showCustomPopup(context, new EditSectionPopup(currentItem, parentTreeItem,true));
            }else {
                // In plan mode a top-level plan opens the full editor with the share setting,
                // while a child module only gets a rename input.
                if (currentItem.getParent_id() == 0) {
                    UiUtils.showCustomPopup(context, new EditSectionPopup(currentItem, null,true));
                }else {
                    UiUtils.showInputPopup(context,"编辑教案模块名称","请填写",currentItem.getName(),name->updateSection(currentItem.getId(),name,null,null,null));
                }
            }
        });

        UiUtils.showCustomPopup(context, treePopup);
    }

    // Wires the header label, section picker and add buttons to onClick. In chapter mode it also
    // shows the tab strip. The content list is built before the mode-specific parts.
    private void initView(View v) {
        TextView tvCurrent = v.findViewById(R.id.tv_current);
        tvCurrent.setText(String.format("当前%s：", subjectName));
        tvSection = v.findViewById(R.id.tv_plan);
        tvSection.setOnClickListener(this);
        tvHint = v.findViewById(R.id.tv_hint);
        View tvText = v.findViewById(R.id.tv_add_text);
        tvText.setOnClickListener(this);
        View tvResource = v.findViewById(R.id.tv_add_resource);
        tvResource.setOnClickListener(this);
        View tvHomework = v.findViewById(R.id.tv_add_homework);
        tvHomework.setOnClickListener(this);
        View tvDiscuss = v.findViewById(R.id.tv_add_discuss);
        tvDiscuss.setOnClickListener(this);
        View tvTest = v.findViewById(R.id.tv_add_test);
        tvTest.setOnClickListener(this);
        View tvChapter = v.findViewById(R.id.tv_add_chapter);
        tvChapter.setOnClickListener(this);
        // The top preview button is hidden, yet it still gets the shared click listener.
        v.findViewById(R.id.tv_preview).setVisibility(View.GONE);
        v.findViewById(R.id.tv_preview).setOnClickListener(this);
        initContentRecyclerView(v);
        // Chapter mode hides the "link chapters" button and shows the tab strip with its hint and
        // add-tab link; tvTabHint, tvAddTab and tabAdapter stay null in plan mode.
        if (useAsChapter){
            tvChapter.setVisibility(View.GONE);
            View llTab = v.findViewById(R.id.ll_tab);
            llTab.setVisibility(View.VISIBLE);
            tvTabHint = v.findViewById(R.id.tv_tab_hint);
            tvAddTab = v.findViewById(R.id.tv_add_tab);
            // Underlines the add-tab link by replacing the paint's flags.
            tvAddTab.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvAddTab.setOnClickListener(this);
            initTabRecyclerView(v);
        }
    }

    // Horizontal tab strip bound to the tabs list. A click switches the selected tab and reloads
    // items; a long click offers rename or delete when the user may manage chapters.
    private void initTabRecyclerView(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.rv_tab);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new OnlineCourseTabAdapter(context, R.layout.item_online_course_tab, tabs);
        tabAdapter.openLoadAnimation(1);
        tabAdapter.isFirstOnly(true);
        // Only one tab may be selected at a time: all are cleared, the clicked one is set, and
        // then the items for it are fetched.
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (IdNameBean tab : tabs) {
                tab.setSelected(false);
            }
            tabs.get(position).setSelected(true);
            tabAdapter.notifyDataSetChanged();
            currentTab = tabs.get(position);
            getData();
        });
        tabAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Option 0 renames through editTab and option 1 deletes after a confirmation; without
            // management rights the long press does nothing but is still consumed.
            if (canManageChapter)SelectorUtil.showSingleSelector(context,"请选择操作",
                    new String[]{"修改页签名称","删除页签"},null,-1,false,(innerPosition,iptItem) -> {
                        IdNameBean tab = tabs.get(position);
                        switch (innerPosition){
                            case 0:
                                editTab(tab);
                                break;
                            case 1:
                                UiUtils.showConfirmPopup(context, "确定移除该页签?", () -> deleteTab(tab.getId()));
                                break;
                        }
                    });
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        });
        recyclerView.setAdapter(tabAdapter);
    }

    // Deletes a tab of the current chapter and then reloads the tabs, which selects the first
    // remaining tab and reloads its items.
    private void deleteTab(int id) {
        JSONObject obj = new JSONObject();
        obj.put("id",id);
        obj.put("onlineCourseId",data.getId());
        obj.put("sectionId",currentSection.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().delSectionTab(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"删除成功");
            getTabs();
        };
        startRequest(true);
    }

    // Builds the item list: drag-to-reorder through the iv_sort handle, per-item buttons for task
    // point, edit, delete and preview, and an empty view prompting for a section until one is
    // chosen.
    private void initContentRecyclerView(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is told the mode and the course type. Its position callback toggles the
        // knowledge flag of the item at that position.
        adapter = new OnlineCoursePlanListAdapter(context, list, useAsChapter, isKnowledge, position -> switchKnowledge(list.get(position).getId()));
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Dragging starts only from the iv_sort handle; the ItemTouchHelper made from the
        // adapter's callback performs the moves.
        adapter.enableDragItem(itemTouchHelper,R.id.iv_sort,true);
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            // Once a drag ends the whole current order is sent to the server, not just the moved
            // item.
            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                sortSectionItem();
            }
        });
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        // Item types as handled here: 1 is text, 2 to 5 are file attachments, 6 homework, 7
        // discussion, 8 test. Edit and preview both branch on attachments first, then on the other
        // types.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            OnlineCourseChapterContent item = list.get(position);
            int itemType = item.getItem_type();
            int itemId = item.getId();
            OnlineCourseChapterContent.RelationObject object = item.getRelation_object();
            // Attachments only allow renaming their title and previewing the file URL.
            boolean isAttachment = itemType == 2 || itemType == 3 || itemType == 4 || itemType == 5;
            switch (view.getId()) {
                case R.id.iv_task:
                    // The same button toggles the task point; the prompt text follows the item's
                    // current task flag, while the request itself only sends the id.
                    UiUtils.showConfirmPopup(context, item.getTask()?"确定取消任务点?":"确定设为任务点?", () -> taskSectionItem(item.getId()));
                    break;
                case R.id.tv_edit:
                    if (isAttachment){
                        UiUtils.showInputPopup(context,"修改资料名称","请填写",item.getItem_title(),s -> updateSectionItem(itemId,null,s));
                    } else {
                        switch (itemType) {
                            case 1:
                                // Text whose content is detected as HTML is refused, because the
                                // bottom input popup edits plain text only.
                                if (StringUtils.isHtmlText(item.getContent())) {
                                    UiUtils.showKnowPopup(context, "抱歉，该文本由pc端创建，不支持在app端修改。如需编辑请到pc端操作。");
                                } else {
                                    UiUtils.showCustomPopup(context,new BottomInputPopup(context,"文本编辑(电脑端可图文混排)", "",item.getContent(), s -> updateSectionItem(itemId,s,null)));
                                }
                                break;
                            case 6:
                                editSectionItem(item);
                                break;
                            case 7:
                                editSectionItem(item);
                                break;
                            case 8:
                                editSectionItem(item);
                                break;
                        }
                    }
                    break;
                case R.id.tv_del:
                    UiUtils.showConfirmPopup(context, "确定移除该内容?", () -> deleteSectionItem(itemId));
                    break;
                case R.id.tv_preview:
                    if (isAttachment){
                        String url = item.getAttachment_url();
                        String fileName = item.getAttachment_name();
                        FileUtils.previewFile(context,url,fileName);
                    } else {
                        switch (itemType) {
                            case 6:
                                editHomework(item.getRelation_id(),false);
                                break;
                            case 7:
                                getDiscussContent(item.getRelation_id(),item.getId());
                                break;
                            case 8:
                                previewTest(object.getQuestion_test_name(),object.getQuestion_test_id());
                                break;
                        }
                    }
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
        // Before any section is chosen the list is empty, so this placeholder asks the user to
        // pick one; getData swaps it for a "no content" message once a section is loaded.
        adapter.setEmptyView(UiUtils.getSmallEmptyView(context,"请先选择"+subjectName));
    }

    // Toggles the knowledge flag of one item through NetUtils with a fixed path. It does not use
    // the shared Req, observable and cb fields, and it reloads the items on response.
    private void switchKnowledge(int id) {
        Map<String,Object> param = new HashMap<>();
        param.put("id",id);
        param.put("sectionId",currentSection.getId());
        NetUtils.request(context,"/myTeachCourseSection/knowledgeSectionItem",param,rsp -> getData());
    }

    // Fetches the discussion theme behind a discussion item and opens DiscussContentActivity in
    // managing mode, with the section, item, course and class ids it needs.
    private void getDiscussContent(int id,int itemId) {
        JSONObject obj = new JSONObject();
        obj.put("id",id);
        obj.put("courseId",data.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().getForumTheme4OnlineCourseManage(Req);
        cb = rsp -> {
            ForumThemeStruct struct = JSONUtils.toObject4Value(rsp, ForumThemeStruct.class);
            Intent intent = new Intent(context, DiscussContentActivity.class);
            intent.putExtra("data",struct);
            intent.putExtra("themeId",struct.getId());
            // The forum status drives both whether the screen is enabled and whether replies are
            // allowed.
            intent.putExtra("enable",struct.isForum_status());
            intent.putExtra("canReply",struct.isForum_status());
            intent.putExtra("from","online_course");
            intent.putExtra("isMeManage",true);
            intent.putExtra("sectionId",currentSection.getId());
            intent.putExtra("itemId",itemId);
            intent.putExtra("courseId",data.getId());
            intent.putExtra("classId",data.getClassId());
            // Request code 1 here is also the code used by the photo picker, so its result goes to
            // the photo branch of onActivityResult.
            startActivityForResult(intent,1);
        };
        startRequest(true);
    }

    // Opens the test screen in preview mode only; nothing is saved.
    private void previewTest(String name,int id) {
        Intent intent = new Intent(context, OnlineTestActivity.class);
        intent.putExtra("from","online_course");
        intent.putExtra("testId",id);
        intent.putExtra("preview",true);
        intent.putExtra("title",name);
        startActivity(intent);
    }
    
    // Flips the task-point flag of an item in the current section and reloads the list so the icon
    // reflects the server state.
    private void taskSectionItem(int id) {
        JSONObject obj = new JSONObject();
        obj.put("id",id);
        obj.put("sectionId",currentSection.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().taskSectionItem(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"设置成功");
            getData();
        };
        startRequest(true);
    }

    // Sends the new order produced by a drag. The empty callback means the list is not reloaded;
    // the on-screen order already matches what was sent.
    private void sortSectionItem() {
        JSONObject obj = new JSONObject();
        obj.put("sectionId",currentSection.getId());
        obj.put("sortJson",getSortJson());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().sortSectionItem(Req);
        cb = rsp -> {

        };
        startRequest(true);
    }

    // Builds the sort payload from the order of list, with 1-based positions. For items with ids
    // 7, 3, 9 in that order it yields [{"id":7,"sort":1},{"id":3,"sort":2},{"id":9,"sort":3}].
    private String getSortJson() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject obj = new JSONObject();
            obj.put("id",list.get(i).getId());
            obj.put("sort",i+1);
            jsonArray.add(obj);
        }
        return JSON.toJSONString(jsonArray);
    }

    // Loads the items of currentSection and, in chapter mode, of currentTab (null if no tab is
    // known). The hint above the list shows only when there are items; otherwise the list is
    // cleared and the empty view invites adding content.
    private void getData() {
        JSONObject obj = new JSONObject();
        obj.put("sectionId",currentSection.getId());
        if (useAsChapter)obj.put("sectionTabId",currentTab==null?null:currentTab.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findSectionItemList4Manage(Req);
        cb = rsp -> {
            // The response replaces the list reference; the adapter gets the new list in both
            // branches.
            list = JSONUtils.getList(rsp.getData(), "list", OnlineCourseChapterContent.class);
            if (ValidateUtil.isListValid(list)){
                tvHint.setVisibility(View.VISIBLE);
                adapter.setNewData(list);
            } else{
                tvHint.setVisibility(View.GONE);
                // Clears whatever list came back, so the adapter shows the empty view.
                list.clear();
                adapter.setNewData(list);
                adapter.setEmptyView(UiUtils.getSmallEmptyView(context,"该"+subjectName+"暂无内容\n您可点击上方按钮进行添加"));
            }
        };
        startRequest(true);
    }

    // Creates a chapter or plan section, then reloads the private tree into the open popup.
    // parentId is optional (null creates a top-level node).
    private void saveSection(String name,Integer type,Integer parentId,String beginDate,String endDate) {
        JSONObject obj = new JSONObject();
        obj.put("online_course_id",data.getId());
        obj.put("name",name);
        obj.put("section_status",type);
        // The parent key is omitted entirely rather than sent as null when there is no parent.
        if (parentId!=null)obj.put("parent_id",parentId);
        // Dates are sent only for a chapter with type 2, the timed-open option; the && order keeps
        // the comparison from running in plan mode, where type can be null.
        if (useAsChapter && type == 2){
            obj.put("begin_date",beginDate);
            obj.put("end_date",endDate);
        }
        Req.setData(obj);
        observable = useAsChapter?RetrofitManager.builder().getService().saveSection(Req):
                RetrofitManager.builder().getService().saveSectionPlan(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            // Refreshes the tree with share false, so the open popup shows the private tree after
            // the change.
            getTree(false,true);
        };
        startRequest(true);
    }

    // Same shape as saveSection but for an existing node, and it also sends the course name. In
    // plan mode a rename passes null type and null dates.
    private void updateSection(int id,String name,Integer type,String beginDate,String endDate) {
        JSONObject obj = new JSONObject();
        obj.put("id",id);
        obj.put("online_course_id",data.getId());
        obj.put("online_course_name",data.getName());
        obj.put("name",name);
        obj.put("section_status",type);
        if (useAsChapter && type == 2){
            obj.put("begin_date",beginDate);
            obj.put("end_date",endDate);
        }
        Req.setData(obj);
        observable = useAsChapter?RetrofitManager.builder().getService().updateSection(Req):
                RetrofitManager.builder().getService().updateSectionPlan(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            getTree(false,true);
        };
        startRequest(true);
    }

    // Deletes a section node and reloads the private tree into the open popup; the same endpoint
    // serves both modes.
    private void deleteSection(int id) {
        JSONObject obj = new JSONObject();
        obj.put("onlineCourseId",data.getId());
        obj.put("id",id);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().delSection(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            getTree(false,true);
        };
        startRequest(true);
    }

    // Edits one item. Callers pass either new content (text items) or a new title (attachments)
    // and null for the other field.
    private void updateSectionItem(int id,String content,String title) {
        JSONObject obj = new JSONObject();
        obj.put("id",id);
        obj.put("content",content);
        obj.put("section_id",currentSection.getId());
        obj.put("online_course_id",data.getId());
        obj.put("item_title",title);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().updateSectionItem(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            getData();
        };
        startRequest(true);
    }

    // Calls editSectionItem for the item first and opens the type-specific editor from its
    // callback: homework editable, discussion, or test. Types other than 6, 7 and 8 open nothing.
    private void editSectionItem(OnlineCourseChapterContent item) {
        JSONObject obj = new JSONObject();
        obj.put("id",item.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().editSectionItem(Req);
        cb = rsp -> {
            switch (item.getItem_type()) {
                case 6:
                    editHomework(item.getRelation_id(),true);
                    break;
                case 7:
                    editDiscuss(item.getRelation_id());
                    break;
                case 8:
                    // Tests are opened by the relation object's id, whereas homework and
                    // discussions use relation_id.
                    editTest(item.getRelation_object().getId());
                    break;
            }
        };
        startRequest(true);
    }

    // Loads a homework by id and shows it in EditHomeworkPopup; canEdit false makes it a read-only
    // view (used by preview).
    private void editHomework(int id,boolean canEdit) {
        JSONObject obj = new JSONObject();
        obj.put("id",id);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().editHomework4OnlineCourseManage(Req);
        cb = rsp -> {
            HomeworkOrTestContent homeworkOrTestContent = JSONUtils.toObject4Value(rsp, HomeworkOrTestContent.class);
            UiUtils.showCustomPopup(context,new EditHomeworkPopup(homeworkOrTestContent,canEdit));
        };
        startRequest(true);
    }

    // Loads a test's settings and opens EditTestPopup on them.
    private void editTest(int id) {
        JSONObject obj = new JSONObject();
        obj.put("id",id);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().editTest(Req);
        cb = rsp -> {
            OnlineCourseTestDetail test = JSONUtils.toObject4Value(rsp, OnlineCourseTestDetail.class);
            UiUtils.showCustomPopup(context,new EditTestPopup(test));
        };
        startRequest(true);
    }

    // Loads a discussion's details for this course and opens EditDiscussPopup on them.
    private void editDiscuss(int id) {
        JSONObject obj = new JSONObject();
        obj.put("id",id);
        obj.put("courseId",data.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().editDiscussion(Req);
        cb = rsp -> {
            OnlineCourseRelateObject item = JSONUtils.toObject4Value(rsp, OnlineCourseRelateObject.class);
            UiUtils.showCustomPopup(context,new EditDiscussPopup(item));
        };
        startRequest(true);
    }

    // Removes an item from the current section and reloads the list.
    private void deleteSectionItem(int id) {
        JSONObject obj = new JSONObject();
        obj.put("id",id);
        obj.put("sectionId",currentSection.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().delSectionItem(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            getData();
        };
        startRequest(true);
    }

    // With tab null this adds a tab to the current chapter; otherwise it renames the given tab. In
    // both cases the tabs are reloaded afterwards.
    private void editTab(IdNameBean tab) {
        UiUtils.showInputPopup(context, tab==null?"添加页签":"修改页签名称", "", "请填写页签名称", tab==null?"":tab.getName(), s->{
            JSONObject obj = new JSONObject();
            // Only a rename sends an id; its absence is what distinguishes an add from an update
            // in the payload.
            if (tab!=null)obj.put("id",tab.getId());
            obj.put("name",s);
            obj.put("online_course_id",data.getId());
            obj.put("section_id",currentSection.getId());
            Req.setData(obj);
            observable = tab==null?RetrofitManager.builder().getService().saveSectionTab(Req):
                    RetrofitManager.builder().getService().updateSectionTab(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context,"操作成功");
                getTabs();
            };
            startRequest(true);
        });
    }

    // Central click handler for the header and add buttons. Every add action except the section
    // picker first requires a chosen section and shows a prompt otherwise.
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_plan:
                // Starts the private tree load, which then opens a new tree popup (expand false).
                getTree(false,false);
                break;
            case R.id.tv_add_text:
                if (currentSection == null) {
                    UiUtils.showKnowPopup(context, "请先选择"+subjectName);
                    return;
                }
                // A new text item is type 1 with only the entered content; other fields are null.
                UiUtils.showCustomPopup(context,new BottomInputPopup(context,"添加文本(电脑端可图文混排)", "","", s-> saveSectionItem(1,s,null,null,null,null)));
                break;
            case R.id.tv_add_resource:
                if (currentSection == null) {
                    UiUtils.showKnowPopup(context, "请先选择"+subjectName);
                    return;
                }
                // Position 0 uploads from the device and any other position picks from the course
                // material library.
                SelectorUtil.showSingleSelector(context,"请选择方式",new String[]{"本地上传","从资料库里选择"},null,-1,false,(position,item)->{
                    if (position == 0){
                        UiUtils.showCustomPopup(context,new SelectResourceFromLocalPopup());
                    }else {
                        UiUtils.showCustomPopup(context,new SelectResourceFromLibPopup());
                    }
                });
                break;
            case R.id.tv_add_homework:
                if (currentSection == null) {
                    UiUtils.showKnowPopup(context, "请先选择"+subjectName);
                    return;
                }
                UiUtils.showCustomPopup(context,new SelectHomeworkPopup());
                break;
            case R.id.tv_add_discuss:
                if (currentSection == null) {
                    UiUtils.showKnowPopup(context, "请先选择"+subjectName);
                    return;
                }
                UiUtils.showCustomPopup(context,new EditDiscussPopup(null));
                break;
            case R.id.tv_add_test:
                if (currentSection == null) {
                    UiUtils.showKnowPopup(context, "请先选择"+subjectName);
                    return;
                }
                UiUtils.showCustomPopup(context,new SelectTestPopup());
                break;
            case R.id.tv_add_tab:
                if (currentSection == null) {
                    UiUtils.showKnowPopup(context, "请先选择一个章节");
                    return;
                }
                editTab(null);
                break;
            case R.id.tv_add_chapter:
                if (currentSection == null) {
                    UiUtils.showKnowPopup(context, "请先选择"+subjectName);
                    return;
                }
                selectChapter();
                break;
        }
    }

    // Adds an item of the given type to the current section and reloads the list. Only the fields
    // relevant to the type are sent: content for 1, file name, URL and title for 2 to 5,
    // relation_id for 6 and 7.
    private void saveSectionItem(int itemType, String itemContent, String fileName,String fileUrl,String itemTitle, Integer relationId) {
        JSONObject obj = new JSONObject();
        obj.put("item_type",itemType);
        obj.put("online_course_id",data.getId());
        obj.put("section_id",currentSection.getId());
        // In chapter mode a tab must be selected, since its id is read without a null check.
        if (useAsChapter)obj.put("section_tab_id",currentTab.getId());
        // Any other type sends only the common fields; test items are added through
        // saveSectionItemForTest instead.
        if (itemType == 1) {
            obj.put("content",itemContent);
        } else if (itemType == 2 || itemType == 3 || itemType == 4 || itemType == 5){
            obj.put("attachment_name",fileName);
            obj.put("attachment_url",fileUrl);
            obj.put("item_title",itemTitle);
        }else if (itemType == 6){
            obj.put("relation_id",relationId);
        } else if (itemType == 7){
            obj.put("relation_id",relationId);
        }
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().saveSectionItem(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"添加成功");
            getData();
        };
        startRequest(true);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
        // Opens the photo picker with request code 1, letting the user add only as many photos as
        // the grid has room for: if the grid holds 9 and shows 3, at most 6 more.
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(context)
                .cameraFileDir(takePhotoDir)
                .maxChooseCount(snpl.getMaxItemCount() - snpl.getItemCount())
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build(),1);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes only from the grid; nothing is sent to the server until the homework is
        // submitted.
        snpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews the grid's images starting at the tapped one.
        ImageUtil.previewImages(context, models, position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    // 1: homework photos, 233: answer template, 666: homework attachments, others: resource/discussion files
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here data is the result Intent, which hides the course field of the same name. Results
        // without an Intent are ignored, even if they report success.
        if (data == null) return;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 1:
                    ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    if (ValidateUtil.isListValid(photos)){
                        UploadUtils.uploadMultiFile(context, photos, (fileName, imageUrl) -> {
                            ArrayList<String> list = new ArrayList<>();
                            // The upload reports its URLs as one comma-joined string. Each part is
                            // prefixed with ConstantsData.DOWNLOAD_URL for display, and homework
                            // submit strips the prefix again.
                            String[] array = imageUrl.split(",");
                            for (String s : array) {
                                list.add(ConstantsData.DOWNLOAD_URL + s);
                            }
                            snpl.addMoreData(list);
                        });
                    }
                    break;
                case 233:
                    tvAnswerTemplate.setTag(data.getStringExtra("data"));
                    tvAnswerTemplate.setText("已设置");
                    break;
                case 666:
                    ArrayList<String> paths = data.getStringArrayListExtra("paths");
                    if (ValidateUtil.isListValid(paths)) {
                        UploadUtils.uploadMultiFile(context, paths, (fileName, serverUrl) -> {
                            // Names and URLs come back as parallel comma-joined strings paired by
                            // index, e.g. "a.doc,b.pdf" with "u1,u2" adds rows a.doc→u1 and
                            // b.pdf→u2.
                            String[] serverUrls = serverUrl.split(",");
                            String[] fileNames = fileName.split(",");

                            for (int i = 0; i < serverUrls.length; i++) {
                                addAttrItemForAddHomework(fileNames[i],serverUrls[i],true);
                            }
                        });
                    }
                    break;
                default:
                    // Files chosen for the discussion or local-resource popup are appended to
                    // llAttr; onlyOne comes from whichever of those popups was opened last.
                    JUtil.handleAfterFileSelect(context,data,llAttr,onlyOne);
                    break;
            }
        }
    }

    // Bottom popup that creates or edits a section: name, an open setting (chapter) or share
    // setting (plan), and begin/end dates that are only visible for the timed-open option. On
    // confirm it calls saveSection or updateSection on the fragment.
    public class EditSectionPopup extends BottomPopupView{
        private LinearLayout llContent;
        private TreeItem item;
        private TreeItem parentItem;
        private EditText etName;
        private TextView tvSectionStatus;
        private TextView tvBeginDate;
        private TextView tvEndDate;
        private LinearLayout llBeginDate;
        private LinearLayout llEndDate;
        /**
         * Picks the update path (needs item) over the save path (uses parentItem as parent).
         */
        boolean isEdit;

        public EditSectionPopup(TreeItem item, TreeItem parentItem,boolean isEdit) {
            super(context);
            this.item = item;
            this.parentItem = parentItem;
            this.isEdit = isEdit;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The confirm handler validates the name and, for timed opening, both dates, then
            // submits and dismisses.
            llContent = JUtil.setBaseViews(this, (isEdit?"编辑":"新增")+subjectName, "确定", () -> {
                if (TextUtils.isEmpty(etName.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, getOuterFragment().subjectName+"名称不能为空");
                    return;
                }
                // The status is compared by its label text, so the checks depend on the label
                // matching the option names exactly.
                if (useAsChapter && tvSectionStatus.getText().equals("定时开放")) {
                    if (TextUtils.isEmpty(tvBeginDate.getText())) {
                        UiUtils.showKnowPopup(getOuterFragment().context, "开始日期不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(tvEndDate.getText())) {
                        UiUtils.showKnowPopup(getOuterFragment().context, "结束日期不能为空");
                        return;
                    }
                }
                String name = etName.getText().toString();
                // The label is turned back into its option id; an unknown label gives 0.
                int type = getSettingValue();
                String beginDate = tvBeginDate.getText().toString();
                String endDate = tvEndDate.getText().toString();
                if (isEdit) {
                    getOuterFragment().updateSection(item.getId(), name,type,beginDate,endDate);
                }else {
                    // Without a parent item the new section is created at the top level.
                    getOuterFragment().saveSection(name,type,parentItem==null ? null : parentItem.getId(),beginDate,endDate);
                }
                dismiss();
            });
            etName = JUtil.getEditText(context, llContent, subjectName+"名称", item == null ? "" : item.getName(), true);
            // The selector lists the option names of the current mode. Picking one clears both
            // dates, and in chapter mode it shows the date rows only for the timed-open option.
            tvSectionStatus = JUtil.getTextView(context, llContent, useAsChapter?"开放设置":"是否共享", getSettingText(item), true,()->{
                String[] options = DataHandleUtil.list2StringArray(useAsChapter ? openOptions : shareOptions);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvSectionStatus.getText().toString(), options);
                SelectorUtil.showSingleSelector(context,"请选择",options,null,checkedPosition,true,(position,label)->{
                    tvSectionStatus.setText(label);
                    if (useAsChapter){
                        tvBeginDate.setText("");
                        llBeginDate.setVisibility(label.equals("定时开放")?View.VISIBLE:View.GONE);
                        tvEndDate.setText("");
                        llEndDate.setVisibility(label.equals("定时开放")?View.VISIBLE:View.GONE);
                    }
                });
            });
            tvBeginDate = JUtil.getTextView(context, llContent, "开始日期", item == null ? "" : item.getBegin_date(), true,"date_time");
            llBeginDate = (LinearLayout) tvBeginDate.getParent();
            tvEndDate = JUtil.getTextView(context, llContent, "结束日期", item == null ? "" : item.getEnd_date(), true,"date_time");
            llEndDate = (LinearLayout) tvEndDate.getParent();

            // On opening, dates are shown only when editing a chapter whose stored status is 2
            // (timed open); new chapters start hidden because their default is full opening.
            boolean needShowDate = useAsChapter && isEdit && item.getSection_status() == 2;
            llBeginDate.setVisibility(needShowDate?View.VISIBLE:View.GONE);
            llEndDate.setVisibility(needShowDate?View.VISIBLE:View.GONE);
        }

        /**
         * Reverse lookup from the shown label to the option id; for example, the timed-open label
         * gives 2. Returns 0 when nothing matches.
         */
        private int getSettingValue() {
            String str = tvSectionStatus.getText().toString();
            for (IdNameBean item : useAsChapter ? openOptions : shareOptions) {
                if (item.getName().equals(str))return item.getId();
            }
            return 0;
        }

        /**
         * Initial label for the setting: for new sections the full-open option (chapters) or the
         * private option (plans); when editing, the name of the option whose id equals the
         * section's status, or an empty string if none matches.
         */
        private String getSettingText(TreeItem item) {
            if (useAsChapter){
                if (!isEdit)return "完全开放";
                for (IdNameBean option : openOptions) {
                    if (option.getId().equals(item.getSection_status()))return option.getName();
                }
            }else {
                if (!isEdit)return "私有教案";
                for (IdNameBean option : shareOptions) {
                    if (option.getId().equals(item.getSection_status()))return option.getName();
                }
            }
            return "";
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        /**
         * Lets the popup reach the enclosing fragment's members where names in the popup would
         * shadow them.
         */
        private OnlineCourseSectionFragment getOuterFragment() {
            return OnlineCourseSectionFragment.this;
        }
    }

    // Bottom popup listing the teacher's homework in pages of 50, filterable by type. Tapping a
    // row, once confirmed, links that homework to the current section; a header action opens the
    // homework creator instead.
    public class SelectHomeworkPopup extends BottomPopupView {
        private LinearLayout llPopupContainer;
        private LockTableView tableView;
        /**
         * Next page to request; it resets to 1 when the filter changes and only advances after a
         * non-empty page.
         */
        private int page = 1;
        private int typePosition = 0;
        /**
         * Homework type filter sent to the server; null means all types.
         */
        private Integer type = null;
        private List<HomeworkListItem> list = new ArrayList<>();

        public SelectHomeworkPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvOperation = findViewById(R.id.tv_operation);
            tvOperation.setText("创建作业");
            tvOperation.setVisibility(View.VISIBLE);
            // Dismisses this list before opening the creator, which on submit links the new
            // homework itself as a type 6 item.
            tvOperation.setOnClickListener(v->{
                dismiss();
                UiUtils.showCustomPopup(getOuterFragment().context,getOuterFragment().new EditHomeworkPopup(null,true));
            });
            llPopupContainer = JUtil.setBaseViews(this, "选择作业", "选择作业类型", this::selectHomeworkType);
            getHomeworkData();
        }

        /**
         * Loads one page. Page 1 clears the list and builds the table with click and load-more
         * handlers; later pages append and refresh the table. An empty page 1 shows "no data",
         * while an empty later page ends load-more.
         */
        private void getHomeworkData() {
            JSONObject obj = new JSONObject();
            obj.put("keyword",null);
            obj.put("homeworkType",type);
            obj.put("pageSize",50);
            obj.put("pageNumber",page);
            Req.setData(obj);
            observable = RetrofitManager.builder().getService().findMyHomeworkList(Req);
            cb = rsp -> {
                List<HomeworkListItem> temp = JSONUtils.toList4Rows(rsp, HomeworkListItem.class);
                if (ValidateUtil.isListValid(temp)){
                    if (page == 1)list.clear();
                    list.addAll(temp);
                    ArrayList<ArrayList<String>> tableDatas = TableUtils.generateOnlineCourseHomeworkTableData2(list);
                    if (page == 1){
                        // The row position indexes the accumulated list, so rows from later pages
                        // map to the right homework.
                        tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(getOuterFragment().context, llPopupContainer, tableDatas, position ->
                                UiUtils.showConfirmPopup(getOuterFragment().context,"确定添加该作业？",()->saveSectionItemForWork(list.get(position).getId())), ()->getHomeworkData());
                    }else {
                        tableView.setTableDatas(tableDatas);
                        TableUtils.completeTableView(tableView,false);
                    }
                    page ++;
                }else {
                    // An empty later page passes true to completeTableView, whereas a successful
                    // later page passes false.
                    if (page == 1)UiUtils.setViewGroupEmpty(getOuterFragment().context,llPopupContainer,"查无数据");
                    else TableUtils.completeTableView(tableView,true);
                }
            };
            startRequest(true);
        }

        /**
         * Links an existing homework to the current section (and tab in chapter mode), then closes
         * the popup and reloads the section's items.
         */
        private void saveSectionItemForWork(int id) {
            JSONObject obj = new JSONObject();
            obj.put("homeworkId",id);
            obj.put("sectionId",currentSection.getId());
            obj.put("onlineCourseId",data.getId());
            if (useAsChapter)obj.put("sectionTabId",currentTab.getId());
            Req.setData(obj);
            observable = RetrofitManager.builder().getService().saveSectionItemForWork(Req);
            cb = rsp -> {
                UiUtils.showSuccess(getOuterFragment().context,"操作成功");
                dismiss();
                getOuterFragment().getData();
            };
            startRequest(true);
        }

        /**
         * The chosen position becomes the type filter directly: 0 gives null (all), 2 gives type
         * 2. Paging then restarts at 1.
         */
        private void selectHomeworkType() {
            String[] options = {"全部","普通作业","带模板的作业","引用网上试卷"};
            SelectorUtil.showSingleSelector(getOuterFragment().context,"请选择",options,null,typePosition,true,(position,item1)-> {
                typePosition = position;
                type = position == 0?null:position;
                page = 1;
                getHomeworkData();
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_only_for_tableview;
        }

        private OnlineCourseSectionFragment getOuterFragment() {
            return OnlineCourseSectionFragment.this;
        }
    }

    // Bottom popup to create or edit a discussion with title, content and attachments. Creating is
    // followed by adding the new discussion to the section as a type 7 item; editing reloads the
    // list.
    public class EditDiscussPopup extends BottomPopupView{
        private LinearLayout llContent;
        private EditText etTitle;
        private EditText etContent;
        OnlineCourseRelateObject item;

        public EditDiscussPopup(OnlineCourseRelateObject item) {
            super(context);
            this.item = item;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            String tip = item==null?"新增讨论":"编辑讨论";
            llContent = JUtil.setBaseViews(this, tip, "确定", () -> {
                if (TextUtils.isEmpty(etTitle.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "讨论主题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "讨论内容不能为空");
                    return;
                }
                JSONObject obj = new JSONObject();
                // Updates are keyed by the discussion id from the relation object, not by the
                // section item id.
                if (item!=null)obj.put("id",item.getCourse_discussion_id());
                obj.put("title",etTitle.getText().toString());
                obj.put("content",etContent.getText().toString());
                // The discussion's owner type follows the mode: 2 for chapters, 3 for plans.
                obj.put("belongType",useAsChapter?2:3);
                obj.put("classId",null);
                obj.put("courseId",data.getId());
                // Each attachment row provides its file name from the text and its path from the
                // tag, sent together as a JSON array string.
                if (llAttr.getChildCount()>0){
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < llAttr.getChildCount(); i++) {
                        TextView textView = llAttr.getChildAt(i).findViewById(R.id.tv_att_name);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("fileName",textView.getText().toString());
                        jsonObj.put("filePath",textView.getTag());
                        jsonArray.add(jsonObj);
                    }
                    obj.put("fileMappingJson",JSON.toJSONString(jsonArray));
                }
                Req.setData(obj);
                observable = item==null?RetrofitManager.builder().getService().saveDiscussion(Req):
                        RetrofitManager.builder().getService().updateDiscussion(Req);
                cb = rsp -> {
                    dismiss();
                    // The new discussion's id comes from the response and becomes the relation_id
                    // of the item saved next; that call reuses the shared request fields.
                    if (item==null){
                        int fId = (int) JSONUtils.getValue(rsp.getData(),"id");
                        getOuterFragment().saveSectionItem(7, null, null, null,null, fId);
                    }else {
                        UiUtils.showSuccess(getOuterFragment().context,"操作成功");
                        getOuterFragment().getData();
                    }
                };
                startRequest(true);
            });
            etTitle = JUtil.getEditText(context, llContent, "讨论主题", item==null?"":item.getTheme_title(), true);
            etContent = JUtil.getSuperLongEditText(context, llContent, "讨论内容", item==null?"":item.getContent(), true,true);
            // Multiple files are allowed for discussions. llAttr is rebound to this popup's file
            // area, so files chosen afterwards land here.
            onlyOne = false;
            llAttr = JUtil.getFileSelectViewForFragment(context, getOuterFragment(), llContent, "附件", false,true, false, true, item==null?null:item.getAttachment_name(),item==null?null:item.getAttachment_url());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private OnlineCourseSectionFragment getOuterFragment() {
            return OnlineCourseSectionFragment.this;
        }
    }

    // Bottom popup that takes a title and one locally chosen file and adds them to the section as
    // a type 2 item.
    public class SelectResourceFromLocalPopup extends BottomPopupView {
        private LinearLayout llPopupContent;
        private EditText etFileTitle;

        public SelectResourceFromLocalPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            String tip = useAsChapter?"*注:如果资料是视频或音频,将默认作为任务点.可在添加后取消任务点.":"";
            llPopupContent = JUtil.setBaseViews(this, "本地上传", tip, "确定", () -> {
                if (TextUtils.isEmpty(etFileTitle.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "资料名称不能为空");
                    return;
                }
                // The file list is the shared llAttr, which this popup rebinds in onCreate.
                if (getOuterFragment().llAttr.getChildCount() == 0) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "资料文件不能为空");
                    return;
                }
                // Only the first file row is used; its tag holds the uploaded URL.
                View sv = getOuterFragment().llAttr.getChildAt(0);
                TextView tvAttName = sv.findViewById(R.id.tv_att_name);
                String title = etFileTitle.getText().toString();
                String fileName = tvAttName.getText().toString();
                String fileUrl = (String) tvAttName.getTag();
                getOuterFragment().saveSectionItem(2, null, fileName,fileUrl,title, null);
                dismiss();
            });
            etFileTitle = JUtil.getEditText(context, llPopupContent, "资料名称", "", true);
            // Single-file mode for the picker that follows.
            onlyOne = true;
            llAttr = JUtil.getFileSelectViewForFragment(context, getOuterFragment(), llPopupContent, "资料文件", true,true, false, false, null,null);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private OnlineCourseSectionFragment getOuterFragment() {
            return OnlineCourseSectionFragment.this;
        }
    }

    // Bottom popup that browses the course's material library by catalog in pages of 50; each row
    // can be previewed or added to the section.
    public class SelectResourceFromLibPopup extends BottomPopupView{
        private LinearLayout llPopupContainer;
        private LockTableView tableView;
        private int page = 1;
        private List<IdNameBean> libCatalog;
        private IdNameBean catalogBean;
        private List<OnlineCourseResource> list = new ArrayList<>();

        public SelectResourceFromLibPopup() {
            super(context);
        }

        /**
         * Caps the popup at 85% of the window height, e.g. 1700 px on a 2000 px window.
         */
        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            String tip = useAsChapter?"*注:如果资料是视频或音频,将默认作为任务点.可在添加后取消任务点.":"";
            llPopupContainer = JUtil.setBaseViews(this, "资料库", tip, "选择目录", this::selectLibCatalog);
            getLibCatalog();
        }

        /**
         * Loads the library catalogs and then the first page of files for the synthetic "all"
         * entry; with no catalogs only an empty message is shown.
         */
        private void getLibCatalog() {
            JSONObject obj = new JSONObject();
            obj.put("onlineCourseId",data.getId());
            Req.setData(obj);
            observable = RetrofitManager.builder().getService().findMaterialsCatalog(Req);
            cb = rsp -> {
                libCatalog = JSONUtils.getList(rsp.getData(), "list", IdNameBean.class);
                if (ValidateUtil.isListValid(libCatalog)){
                    // The "all" entry has a null id, so getLibData sends a null catalogId for it.
                    libCatalog.add(0,new IdNameBean(null,"全部"));
                    catalogBean = libCatalog.get(0);
                    getLibData();
                }else {
                    UiUtils.setViewGroupEmpty(getOuterFragment().context,llPopupContainer,"查无资料库目录");
                }
            };
            startRequest(true);
        }

        /**
         * Same paging scheme as the homework list: page 1 clears the list and builds the table,
         * later pages append, and an empty page either shows "no data" or ends load-more.
         */
        private void getLibData() {
            JSONObject obj = new JSONObject();
            obj.put("onlineCourseId",data.getId());
            obj.put("catalogId",catalogBean.getId());
            obj.put("name",null);
            obj.put("pageSize",50);
            obj.put("pageNumber",page);
            Req.setData(obj);
            observable = RetrofitManager.builder().getService().findMaterialsFileList(Req);
            cb = rsp -> {
                List<OnlineCourseResource> temp = JSONUtils.toList4Rows(rsp, OnlineCourseResource.class);
                if (ValidateUtil.isListValid(temp)){
                    if (page == 1)list.clear();
                    list.addAll(temp);
                    ArrayList<ArrayList<String>> tableDatas = TableUtils.generateOnlineCourseResourceTableData(list);
                    if (page == 1){
                        tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(getOuterFragment().context, llPopupContainer, tableDatas, position -> SelectorUtil.showSingleSelector(getOuterFragment().context,
                                "请选择操作", new String[]{"预览", "选择"}, null, -1, false, (action, item) -> {
                            // The row position indexes the accumulated list of all loaded pages.
                            OnlineCourseResource right = list.get(position);
                            switch (action) {
                                case 0:
                                    FileUtils.previewFile(getOuterFragment().context,right.getFile_path(),right.getFile_name());
                                    break;
                                case 1:
                                    // The resource's own type becomes the item type, and its file
                                    // name is used as both attachment name and title.
                                    UiUtils.showConfirmPopup(getOuterFragment().context, "确定添加该资料？", () -> getOuterFragment().saveSectionItem(right.getType(), null, right.getFile_name(),right.getFile_path(),right.getFile_name(),null));
                                    break;
                            }
                        }), ()->getLibData());
                    }else {
                        tableView.setTableDatas(tableDatas);
                        TableUtils.completeTableView(tableView,false);
                    }
                    page ++;
                }else {
                    if (page == 1)UiUtils.setViewGroupEmpty(getOuterFragment().context,llPopupContainer,"查无数据");
                    else TableUtils.completeTableView(tableView,true);
                }
            };
            startRequest(true);
        }

        /**
         * Changing the catalog restarts paging at 1. The current catalog name is preselected in
         * the list.
         */
        private void selectLibCatalog() {
            if (ValidateUtil.isListValid(libCatalog)){
                String[] options = DataHandleUtil.list2StringArray(libCatalog);
                int checkedPosition = SelectorUtil.getCheckedPosition(catalogBean==null?"":catalogBean.getName(), options);
                SelectorUtil.showSingleSelector(getOuterFragment().context,"请选择",options,null,checkedPosition,true,(position,item)->{
                    catalogBean = libCatalog.get(position);
                    page = 1;
                    getLibData();
                });
            }else {
                UiUtils.showInfo(getOuterFragment().context,"查无目录");
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_only_for_tableview;
        }

        private OnlineCourseSectionFragment getOuterFragment() {
            return OnlineCourseSectionFragment.this;
        }
    }

    // Bottom popup that creates, edits or views a homework. The type chosen sets which parts show:
    // images and attachments for types 1 and 2, an answer template for type 2, and a referenced
    // test for type 3. Creating also adds the homework to the section as a type 6 item.
    public class EditHomeworkPopup extends BottomPopupView{
        HomeworkOrTestContent homework;
        boolean canEdit;
        private TextView tvHomeworkType;
        private LinearLayout llTemplate;
        private EditText etContent;
        private LinearLayout llImageWhole;
        private LinearLayout llAttrWhole;
        private TextView tvHint;
        private LinearLayout llOnlineTest;
        private TextView tvOnlineTest;

        public EditHomeworkPopup(HomeworkOrTestContent homework,boolean canEdit) {
            super(context);
            this.homework = homework;
            this.canEdit = canEdit;
        }

        /**
         * Caps the popup at 90% of the window height.
         */
        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(canEdit?(homework==null?"创建作业":"修改作业"):"查看作业");

            // Writes the fragment's scrollView, llHomeworkAttr, tvAnswerTemplate and snpl fields,
            // so addAttrItemForAddHomework and onActivityResult work on this popup's views.
            scrollView = findViewById(R.id.scrollView);
            tvHomeworkType = findViewById(R.id.tv_homework_type);
            tvHomeworkType.setOnClickListener(v->selectHomeworkType());
            llOnlineTest = findViewById(R.id.ll_online_test);
            tvOnlineTest = findViewById(R.id.tv_online_test);
            tvOnlineTest.setOnClickListener(v->selectTest());
            llTemplate = findViewById(R.id.ll_template);
            tvAnswerTemplate = findViewById(R.id.tv_answer_template);
            tvAnswerTemplate.setOnClickListener(v->selectTemplate());
            etContent = findViewById(R.id.et);
            etContent.setEnabled(canEdit);
            tvHint = findViewById(R.id.tv_hint);
            tvHint.setVisibility(canEdit?View.VISIBLE:View.GONE);
            llAttrWhole = findViewById(R.id.ll_attachment_whole);
            llHomeworkAttr = findViewById(R.id.ll_attachment);
            View btnAttr = findViewById(R.id.btn_add_attachment);
            btnAttr.setVisibility(canEdit?View.VISIBLE:View.GONE);
            // The file explorer result comes back to the fragment with code 666, which uploads the
            // files and adds their rows here.
            btnAttr.setOnClickListener(v->FileUtils.selectFileByExplorerForFragment(getOuterFragment().context,getOuterFragment(),true,666));
            llImageWhole = findViewById(R.id.ll_image_whole);
            snpl = findViewById(R.id.snpl);
            snpl.setEditable(canEdit);
            // The fragment is the grid delegate, so adding a photo opens the picker from the
            // fragment with request code 1.
            snpl.setDelegate(OnlineCourseSectionFragment.this);
            View btnSubmit = findViewById(R.id.btn_submit);
            btnSubmit.setVisibility(canEdit?View.VISIBLE:View.GONE);
            btnSubmit.setOnClickListener(v -> {
                if (TextUtils.isEmpty(tvHomeworkType.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "作业类型不能为空");
                    return;
                }
                // The type is read from the tag: 1 and 2 need at least one image or attachment, 2
                // also needs a template, and 3 needs a chosen test.
                switch ((int) tvHomeworkType.getTag()){
                    case 1:
                        if (!ValidateUtil.isListValid(getOuterFragment().snpl.getData()) && getOuterFragment().llHomeworkAttr.getChildCount() == 0) {
                            UiUtils.showKnowPopup(getOuterFragment().context, "图片作业或附件作业至少要上传一个。");
                            return;
                        }
                        break;
                    case 2:
                        if (!ValidateUtil.isListValid(getOuterFragment().snpl.getData()) && getOuterFragment().llHomeworkAttr.getChildCount() == 0) {
                            UiUtils.showKnowPopup(getOuterFragment().context, "图片作业或附件作业至少要上传一个。");
                            return;
                        }
                        // selectHomeworkType resets the tag to an empty string, so both null and
                        // empty count as unset.
                        if (getOuterFragment().tvAnswerTemplate.getTag() == null || TextUtils.isEmpty(getOuterFragment().tvAnswerTemplate.getTag().toString())) {
                            UiUtils.showKnowPopup(getOuterFragment().context, "答题模板不能为空");
                            return;
                        }
                        break;
                    case 3:
                        if (tvOnlineTest.getTag() == null || TextUtils.isEmpty(tvOnlineTest.getTag().toString())) {
                            UiUtils.showKnowPopup(getOuterFragment().context, "试卷库不能为空");
                            return;
                        }
                        break;
                }

                // The description is required for every type, and is checked after the
                // type-specific rules.
                if (TextUtils.isEmpty(etContent.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "作业说明不能为空");
                    return;
                }
                UiUtils.showConfirmPopup(getOuterFragment().context, "确定" + (homework == null ? "创建" : "修改") + "该作业?", () -> {
                    JSONObject obj = new JSONObject();
                    if (homework!=null)obj.put("id",homework.getId());
                    obj.put("online_course_id",data.getId());
                    obj.put("section_id",currentSection.getId());
                    // In chapter mode the current tab is sent as well, so the homework belongs to
                    // that tab.
                    if (useAsChapter)obj.put("section_tab_id",currentTab.getId());
                    obj.put("content",etContent.getText().toString());
                    int homeworkType = (int) tvHomeworkType.getTag();
                    obj.put("homework_type",homeworkType);
                    switch (homeworkType){
                        case 2:
                            obj.put("answer_template",tvAnswerTemplate.getTag().toString());
                            break;
                        case 3:
                            obj.put("question_test_id",tvOnlineTest.getTag().toString());
                            obj.put("question_test_name",tvOnlineTest.getText().toString());
                            break;
                    }
                    // Type 3 sends neither images nor attachments.
                    if (homeworkType == 1 || homeworkType == 2) {
                        ArrayList<String> photos = snpl.getData();
                        if (ValidateUtil.isListValid(photos)) {
                            String urls = "";
                            String names = "";
                            for (int i = 0; i < photos.size(); i++) {
                                String url = photos.get(i);
                                // Image names and URLs are comma-joined, and the download prefix
                                // is removed from each URL. For example, DOWNLOAD_URL+"x/a.png"
                                // and DOWNLOAD_URL+"b.png" give image_url "x/a.png,b.png".
                                names += FileUtils.getFileNameByFilePath(url) + (i == photos.size() - 1 ? "" : ",");
                                urls += url.replace(ConstantsData.DOWNLOAD_URL, "") + (i == photos.size() - 1 ? "" : ",");
                            }
                            obj.put("image_name",names);
                            obj.put("image_url",urls);
                        }
                        // Attachment URLs are read from each row's tag and names from its label,
                        // both comma-joined in row order.
                        int childCount = llHomeworkAttr.getChildCount();
                        if (childCount > 0) {
                            String fileName = "";
                            String fileUrl = "";
                            for (int i = 0; i < childCount; i++) {
                                View inflate = llHomeworkAttr.getChildAt(i);
                                String tag = (String) inflate.getTag();
                                String text = ((TextView) inflate.findViewById(R.id.tv_att_name)).getText().toString();
                                fileName += text + (i == childCount - 1 ? "" : ",");
                                fileUrl +=  tag + (i == childCount - 1 ? "" : ",");
                            }
                            obj.put("attachment_name",fileName);
                            obj.put("attachment_url",fileUrl);
                        }
                    }
                    Req.setData(obj);
                    observable = homework == null?RetrofitManager.builder().getService().saveHomework4OnlineCourse(Req):
                            RetrofitManager.builder().getService().updateHomework4OnlineCourse(Req);
                    cb = rsp -> {
                        dismiss();
                        // A new homework is linked to the section through its returned id; an
                        // update only reloads the list.
                        if (homework == null){
                            int fId = (int) JSONUtils.getValue(rsp.getData(),"id");
                            getOuterFragment().saveSectionItem(6, null, null, null,null, fId);
                        }else {
                            getOuterFragment().getData();
                        }
                    };
                    startRequest(true);
                });
            });
            // Filling the form needs the views above, so it runs last in onCreate.
            if (homework!=null)setHomeworkDetail();
        }

        /**
         * Copies a loaded homework into the form: description, photos, attachment rows (removable
         * only when editable), type, and the template or test part for that type.
         */
        private void setHomeworkDetail() {
            etContent.setText(homework.getContent());
            List<HomeworkOrTestContent.ImageListBean> imageList = homework.getImageList();
            if (ValidateUtil.isListValid(imageList)){
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    HomeworkOrTestContent.ImageListBean bean = imageList.get(i);
                    String path = bean.getFilePath();
                    // Stored image paths get the download prefix for display; submit strips it
                    // again.
                    list.add(ConstantsData.DOWNLOAD_URL+path);
                }
                snpl.setData(list);
            }
            List<HomeworkOrTestContent.AttachmentListBean> attachmentList = homework.getAttachmentList();
            if (ValidateUtil.isListValid(attachmentList)){
                for (int i = 0; i < attachmentList.size(); i++) {
                    HomeworkOrTestContent.AttachmentListBean bean = attachmentList.get(i);
                    String filePath = bean.getFilePath();
                    String fileName = bean.getFileName();
                    addAttrItemForAddHomework(fileName,filePath,canEdit);
                }
            }
            // The tag holds the numeric type that the submit switch casts back to int.
            int homeworkType = homework.getHomework_type();
            tvHomeworkType.setTag(homeworkType);
            tvHomeworkType.setText(getHomeworkTypeText(homeworkType));
            switch (homeworkType){
                case 2:
                    llTemplate.setVisibility(View.VISIBLE);
                    List<AnswerTemplate> answerTemplateVoList = homework.getAnswerTemplateVoList();
                    if (ValidateUtil.isListValid(answerTemplateVoList)){
                        tvAnswerTemplate.setText("已设置");
                        tvAnswerTemplate.setTag(JSON.toJSONString(answerTemplateVoList));
                    }
                    break;
                case 3:
                    llOnlineTest.setVisibility(View.VISIBLE);
                    tvOnlineTest.setText(homework.getQuestion_test_name());
                    tvOnlineTest.setTag(homework.getQuestion_test_id()+"");

                    // A test-based homework hides the hint, photos and attachments, matching what
                    // selectHomeworkType does for that type.
                    tvHint.setVisibility(View.GONE);
                    llImageWhole.setVisibility(View.GONE);
                    llAttrWhole.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Opens the template editor with the current template JSON (or an empty string). The
         * result comes back with code 233 and is stored in tvAnswerTemplate's tag.
         */
        private void selectTemplate() {
            if (!canEdit)return;
            Intent intent = new Intent(context, HomeworkTemplateSettingActivity.class);
            intent.putExtra("data", tvAnswerTemplate.getTag() == null?"":tvAnswerTemplate.getTag().toString());
            // Launched from the fragment so the result reaches the fragment's onActivityResult
            // rather than the activity's.
            OnlineCourseSectionFragment.this.startActivityForResult(intent, 233);
        }

        /**
         * Opens the test picker with the current test id. The callback's left value becomes the
         * label and its right value the id tag sent as question_test_id.
         */
        private void selectTest() {
            if (!canEdit)return;
            UiUtils.showCustomPopup(context,new SelectOnlineTestPopup(context, tvOnlineTest.getTag().toString(), (right, left) -> {
                tvOnlineTest.setText(left);
                tvOnlineTest.setTag(right);
            }));
        }

        /**
         * Type can only be chosen while creating; an existing homework keeps its type. Picking a
         * type clears any template or test set before.
         */
        private void selectHomeworkType() {
            if (!canEdit)return;
            if (homework!=null){
                UiUtils.showKnowPopup(context,"作业类型不允许修改");
                return;
            }
            String[] options = {"普通作业","带答题模板的作业","引用网上试卷"};
            int checkedPosition = SelectorUtil.getCheckedPosition(tvHomeworkType.getText().toString(), options);
            SelectorUtil.showSingleSelector(getOuterFragment().context,"请选择作业类型",options,null,checkedPosition,true,(position,label)-> {
                tvHomeworkType.setText(label);
                // The position maps to the type by adding 1, e.g. the third option (position 2)
                // stores type 3.
                tvHomeworkType.setTag(position+1);
                llTemplate.setVisibility(position == 1?View.VISIBLE:View.GONE);
                tvAnswerTemplate.setText("");
                tvAnswerTemplate.setTag("");
                llOnlineTest.setVisibility(position == 2?View.VISIBLE:View.GONE);
                tvOnlineTest.setText("");
                tvOnlineTest.setTag("");
                llImageWhole.setVisibility(position == 2?View.GONE:View.VISIBLE);
                llAttrWhole.setVisibility(position == 2?View.GONE:View.VISIBLE);
                // Switching to a test-based homework discards photos and attachments already
                // added, since that type sends none.
                if (position == 2) {
                    llHomeworkAttr.removeAllViews();
                    snpl.setData(new ArrayList<>());
                }
                // The hint shows for types 1 and 2 only.
                tvHint.setVisibility(position == 0 || position == 1?View.VISIBLE:View.GONE);
            });
        }

        /**
         * Label for a homework type number; labels match the options in selectHomeworkType so its
         * preselection can find them. Unknown numbers give an empty label.
         */
        private String getHomeworkTypeText(int type) {
            switch (type){
                case 1:
                    return "普通作业";
                case 2:
                    return "带答题模板的作业";
                case 3:
                    return "引用网上试卷";
                default:
                    return "";
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_homework_4_online_course_2;
        }

        private OnlineCourseSectionFragment getOuterFragment() {
            return OnlineCourseSectionFragment.this;
        }
    }

    // Adds one attachment row to the homework editor. Needs llHomeworkAttr and scrollView, which
    // EditHomeworkPopup.onCreate sets.
    private void addAttrItemForAddHomework(String fileName, String url,boolean isEditable) {
        @SuppressLint("InflateParams") View inflate = getLayoutInflater().inflate(R.layout.item_homework_attachment, null);
        // The URL is stored on the row's root view, which is where the homework submit reads it
        // from.
        inflate.setTag(url);
        TextView tvAttName = inflate.findViewById(R.id.tv_att_name);
        tvAttName.setText(fileName);
        View ivAttDelete = inflate.findViewById(R.id.iv_att_remove);
        // Editable rows can be removed but not downloaded; read-only rows can be downloaded but
        // not removed. Preview is always offered.
        ivAttDelete.setVisibility(isEditable?View.VISIBLE:View.GONE);
        ivAttDelete.setOnClickListener(v->llHomeworkAttr.removeView(inflate));
        View ivAttPreview = inflate.findViewById(R.id.iv_att_preview);
        ivAttPreview.setVisibility(View.VISIBLE);
        ivAttPreview.setOnClickListener(v->FileUtils.previewFile(context,url,null));
        View ivAttDownload = inflate.findViewById(R.id.iv_att_download);
        ivAttDownload.setVisibility(isEditable?View.GONE:View.VISIBLE);
        ivAttDownload.setOnClickListener(v->UploadUtils.downloadSingleFileWithoutHandle(context,fileName,url));
        llHomeworkAttr.addView(inflate);
        // Posted so the scroll happens after the new row is laid out, keeping it in view.
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    // Bottom popup listing the teacher's tests in pages of 50, filterable by type; each row can be
    // previewed or added to the section, and a header action opens the test creator.
    public class SelectTestPopup extends BottomPopupView{
        private int page = 1;
        private int typePosition = 0;
        private Integer type = null;
        private LinearLayout llPopupContainer;
        private LockTableView tableView;
        private List<OnlineCourseTest> list = new ArrayList<>();

        public SelectTestPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvOperation = findViewById(R.id.tv_operation);
            tvOperation.setText("创建试卷");
            tvOperation.setVisibility(View.VISIBLE);
            // Closes the list before opening an empty EditTestPopup; that popup saves the test
            // against the current section itself.
            tvOperation.setOnClickListener(v->{
                dismiss();
                UiUtils.showCustomPopup(getOuterFragment().context,getOuterFragment().new EditTestPopup(null));
            });
            llPopupContainer = JUtil.setBaseViews(this, "选择试卷", "选择试卷类型", this::selectTestType);
            getTestData();
        }

        private void getTestData() {
            JSONObject obj = new JSONObject();
            obj.put("testName",null);
            obj.put("testType",type);
            obj.put("pageSize",50);
            obj.put("pageNumber",page);
            Req.setData(obj);
            observable = RetrofitManager.builder().getService().findMyTestList(Req);
            cb = rsp -> {
                List<OnlineCourseTest> temp = JSONUtils.toList4Rows(rsp, OnlineCourseTest.class);
                if (ValidateUtil.isListValid(temp)){
                    if (page == 1)list.clear();
                    list.addAll(temp);
                    ArrayList<ArrayList<String>> tableDatas = TableUtils.generateOnlineCourseTestTableData(list);
                    if (page == 1){
                        tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(getOuterFragment().context, llPopupContainer, tableDatas, position -> SelectorUtil.showSingleSelector(getOuterFragment().context,
                                "请选择操作", new String[]{"预览", "选择"}, null, -1, false, (action, item) -> {
                            OnlineCourseTest right = list.get(position);
                            switch (action) {
                                case 0:
                                    // Preview uses the test's source id, while adding uses its own
                                    // id.
                                    getOuterFragment().previewTest(right.getTest_name(),right.getSource_id());
                                    break;
                                case 1:
                                    saveSectionItemForTest(right);
                                    break;
                            }
                        }), ()->getTestData());
                    }else {
                        tableView.setTableDatas(tableDatas);
                        TableUtils.completeTableView(tableView,false);
                    }
                    page ++;
                }else {
                    if (page == 1)UiUtils.setViewGroupEmpty(getOuterFragment().context,llPopupContainer,"查无数据");
                    else TableUtils.completeTableView(tableView,true);
                }
            };
            startRequest(true);
        }

        /**
         * Links the chosen test to the current section (and tab in chapter mode), then closes and
         * reloads the items.
         */
        private void saveSectionItemForTest(OnlineCourseTest right) {
            JSONObject obj = new JSONObject();
            obj.put("testId",right.getId());
            obj.put("sectionId",currentSection.getId());
            obj.put("onlineCourseId",data.getId());
            if (useAsChapter)obj.put("sectionTabId",currentTab.getId());
            Req.setData(obj);
            observable = RetrofitManager.builder().getService().saveSectionItemForTest(Req);
            cb = rsp -> {
                UiUtils.showSuccess(getOuterFragment().context,"操作成功");
                dismiss();
                getOuterFragment().getData();
            };
            startRequest(true);
        }

        /**
         * Same filter mapping as the homework list: position 0 gives null (all), other positions
         * are sent as the type, and paging restarts at 1.
         */
        private void selectTestType() {
            String[] options = {"全部","试卷模板","试卷发布"};
            SelectorUtil.showSingleSelector(getOuterFragment().context,"请选择",options,null,typePosition,true,(position,item1)-> {
                typePosition = position;
                type = position == 0?null:position;
                page = 1;
                getTestData();
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_only_for_tableview;
        }

        private OnlineCourseSectionFragment getOuterFragment() {
            return OnlineCourseSectionFragment.this;
        }
    }

    public class EditTestPopup extends BottomPopupView {
        private LinearLayout llPopupContent;
        private OnlineCourseTestDetail test;
        private EditText etTestName;
        private TextView tvBelongSubject;
        private TextView tvOpenDate;
        private EditText etAnswerTime;
        /**
         * Holds the test's total score; it and the next two score fields are required as text
         * only, with no numeric range checks between them.
         */
        private EditText etTotalScore;
        private EditText etPerfectScore;
        private EditText etPassScore;
        private CheckBox cbPublish;
        private CheckBox cbLock;
        private CheckBox cbShare;
        private CheckBox cbDistribute;
        private CheckBox cbAutoCheck;
        private CheckBox cbContinuousNumber;

        public EditTestPopup(OnlineCourseTestDetail test) {
            super(context);
            this.test = test;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            StringBuilder sb = new StringBuilder();
            String tip = test == null?"新增":"修改";
            // On confirm every text field must be non-empty. The popup then saves or updates the
            // test with the current section (and tab in chapter mode) and reloads the item list.
            llPopupContent = JUtil.setBaseViews(this, sb.append(tip).append("试卷基本信息").toString(), "确定", () -> {
                if (TextUtils.isEmpty(etTestName.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "【试卷名称】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvBelongSubject.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "【归属学科】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvOpenDate.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "【启用时间】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etAnswerTime.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "【答题时间】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etTotalScore.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "【试卷总分】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPerfectScore.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "【优秀分数】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPassScore.getText())) {
                    UiUtils.showKnowPopup(getOuterFragment().context, "【及格分数】不能为空");
                    return;
                }

                JSONObject settingObj = new JSONObject();
                if (test != null)settingObj.put("id", test.getId());
                settingObj.put("online_course_id",getOuterFragment().data.getId());
                // The mapping owner type is fixed at 2 in both modes.
                settingObj.put("mapping_belong_type",2);
                settingObj.put("section_id",getOuterFragment().currentSection.getId());
                if (getOuterFragment().useAsChapter)settingObj.put("section_tab_id",getOuterFragment().currentTab.getId());
                settingObj.put("test_name", etTestName.getText().toString());
                // The subject id comes from the label's tag, set only by selectBelongSubject.
                settingObj.put("course_id", tvBelongSubject.getTag());
                settingObj.put("open_date", tvOpenDate.getText().toString());
                settingObj.put("exam_time", etAnswerTime.getText().toString());
                settingObj.put("total_score", etTotalScore.getText().toString());
                settingObj.put("perfect_score", etPerfectScore.getText().toString());
                settingObj.put("pass_score", etPassScore.getText().toString());
                settingObj.put("publish_test", cbPublish.isChecked());
                settingObj.put("lock_test", cbLock.isChecked());
                settingObj.put("share_test", cbShare.isChecked());
                settingObj.put("send_down_test", cbDistribute.isChecked());
                settingObj.put("auto_exm", cbAutoCheck.isChecked());
                settingObj.put("continuous_number", cbContinuousNumber.isChecked());
                Req.setData(settingObj);
                // Same field as observable elsewhere, reached through the outer fragment.
                getOuterFragment().observable = test == null ? RetrofitManager.builder().getService().saveTest(Req) : RetrofitManager.builder().getService().updateTest(Req);
                cb = rsp -> {
                    UiUtils.showSuccess(getOuterFragment().context, "操作成功");
                    dismiss();
                    getOuterFragment().getData();
                };
                startRequest(true);
            });

            etTestName = JUtil.getEditText(context, llPopupContent, "试卷名称", test == null ? "" : test.getTest_name(), true);
            // The subject label is looked up from the shared course list. The flag passed after
            // the required flag is true only when creating a new test.
            tvBelongSubject = JUtil.getTextView(context, llPopupContent, "归属学科", test == null ? "" : getBelongSubjectText(test.getCourse_id()), true, test == null, v -> selectBelongSubject());
            tvOpenDate = JUtil.getTextView(context, llPopupContent, "启用时间", test == null ? "" : test.getOpen_date(), true, "date_time");
            // The answer time is shown as the stored exam time divided by 60, e.g. 5400 shows as
            // 90.
            etAnswerTime = JUtil.getEditText(context, llPopupContent, "答题时间(分钟)", test == null ? "" : test.getExam_time() / 60 + "", true, true, false);
            etTotalScore = JUtil.getEditText(context, llPopupContent, "试卷总分", test == null ? "" : test.getTotal_score() + "", true, true, false);
            etPerfectScore = JUtil.getEditText(context, llPopupContent, "优秀分数", test == null ? "" : test.getPerfect_score() + "", true, true, false);
            etPassScore = JUtil.getEditText(context, llPopupContent, "及格分数", test == null ? "" : test.getPass_score() + "", true, true, false);
            cbPublish = JUtil.getCheckbox(context, llPopupContent, "发布", test != null && test.isPublish_test());
            cbLock = JUtil.getCheckbox(context, llPopupContent, "锁定", test != null && test.isLock_test());
            cbDistribute = JUtil.getCheckbox(context, llPopupContent, "下发", test != null && test.isSend_down_test());
            cbShare = JUtil.getCheckbox(context, llPopupContent, "共享", test != null && test.isShare_test());
            cbAutoCheck = JUtil.getCheckbox(context, llPopupContent, "自动批改", test != null && test.isAuto_exm());
            // Continuous numbering is checked by default for new tests; for existing tests it
            // follows the stored flag.
            cbContinuousNumber = JUtil.getCheckbox(context, llPopupContent, "题目序号连续编号", test == null || test != null && test.isContinuous_number());
        }

        /**
         * Finds the subject name for an id in MyTeachCourseActivity's static course list; returns
         * an empty string if the list is empty or has no match.
         */
        private String getBelongSubjectText(int id) {
            List<IdNameBean> courseList = MyTeachCourseActivity.courseList;
            if (!ValidateUtil.isListValid(courseList)) return "";
            for (IdNameBean item : courseList) {
                if (item.getId().equals(id)) return item.getName();
            }
            return "";
        }

        /**
         * Lets the user pick a subject from the static course list. The name goes into the label
         * and the id into the tag used on save.
         */
        private void selectBelongSubject() {
            List<IdNameBean> list = MyTeachCourseActivity.courseList;
            if (!ValidateUtil.isListValid(list)) {
                UiUtils.showKnowPopup(getOuterFragment().context, "查无数据");
                return;
            }
            String[] options = DataHandleUtil.list2StringArray(list);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvBelongSubject.getText().toString(), options);
            SelectorUtil.showSingleSelector(getOuterFragment().context, "请选择", options, null, checkedPosition, true, (position, item) -> {
                tvBelongSubject.setText(item);
                tvBelongSubject.setTag(list.get(position).getId());
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private OnlineCourseSectionFragment getOuterFragment() {
            return OnlineCourseSectionFragment.this;
        }
    }
}

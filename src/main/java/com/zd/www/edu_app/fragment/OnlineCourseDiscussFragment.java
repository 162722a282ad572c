/*
 * Shows a paged list of discussions for one online course, in one of two modes: managing (host is
 * MyTeachCourseActivity) or studying (host is MyStudyCourseActivity). Every server call fills the
 * shared Req, observable and cb fields from BaseFragment and then calls startRequest, so each call
 * must set all three before starting. The list is built by getData, and every change (filter, add,
 * edit, delete) ends in refreshData, which reloads from page one. In manage mode the class options
 * are loaded once so that adding a discussion can offer a class. Attachments picked in the edit
 * popup come back through onActivityResult into llAttr.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.discuss.DiscussContentActivity;
import com.zd.www.edu_app.activity.other_business.MyStudyCourseActivity;
import com.zd.www.edu_app.activity.other_business.MyTeachCourseActivity;
import com.zd.www.edu_app.adapter.OnlineCourseDiscussListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.EditDiscuss;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OnlineCourseDiscuss;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OnlineCourseDiscussFragment extends BaseFragment {

    /**
     * Next page to request; 1 means the next load replaces the list rather than extending it.
     */
    private int currentPage = 1;
    /**
     * Title filter typed in FilterPopup; null until the first search, and sent as is.
     */
    private String searchName;
    private OnlineCourseDiscussListAdapter adapter;
    private List<OnlineCourseDiscuss> list = new ArrayList<>();
    /**
     * Course row taken from the host activity; in manage mode its id is the course id, otherwise
     * its courseId and classId are used.
     */
    private OnlineCourseListItem data;
    /**
     * Attachment container of the most recently opened edit popup; onActivityResult and the save
     * handler both read it.
     */
    private LinearLayout llAttr;
    /**
     * Class choices loaded by getClassOptions in manage mode only; stays null if the request fails
     * or the code is not 0.
     */
    private List<IdNameBean> classes;
    private boolean isMeManage = false;
    private boolean canManage = false;
    /**
     * Chosen "belong" filter; null, or the entry with a null id, both send belongType as null.
     */
    private IdNameBean belongTypeBean;
    /**
     * Options for the belong filter; the first entry has a null id so choosing it clears the
     * filter.
     */
    private List<IdNameBean> listBelongType = new ArrayList<IdNameBean>() {
        {
            add(new IdNameBean(null, "全部"));
            add(new IdNameBean(1, "课程"));
            add(new IdNameBean(2, "章节"));
            add(new IdNameBean(3, "教案"));
        }
    };

    public OnlineCourseDiscussFragment() {

    }

    /**
     * When Android recreates a fragment it calls the empty constructor, so both flags are also
     * kept in the arguments, which onCreateView reads back. Without arguments both stay false and
     * the fragment expects a MyStudyCourseActivity host.
     */
    @SuppressLint("ValidFragment")
    public OnlineCourseDiscussFragment(boolean isMeManage, boolean canManage) {
        this.isMeManage = isMeManage;
        this.canManage = canManage;
        Bundle args = new Bundle();
        args.putBoolean("isMeManage", isMeManage);
        args.putBoolean("canManage", canManage);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments win over the constructor fields, so the flags survive recreation.
        View view = inflater.inflate(R.layout.fragment_refresh_recyclerview_2btn, container, false);
        if (getArguments() != null) {
            isMeManage = getArguments().getBoolean("isMeManage");
            canManage = getArguments().getBoolean("canManage");
        }
        // The cast follows isMeManage, so the host activity must match the flag or a
        // ClassCastException is thrown here.
        data = isMeManage ? ((MyTeachCourseActivity) Objects.requireNonNull(getActivity())).data : ((MyStudyCourseActivity) Objects.requireNonNull(getActivity())).data;
        initView(view);
        getData();
        if (isMeManage) getClassOptions();
        return view;
    }

    private void getClassOptions() {
        // Built directly rather than through the shared Req, so this call can overlap the first
        // list load without overwriting it.
        DcReq reqClass = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey());
        JSONObject objectClass = new JSONObject();
        objectClass.put("courseId", data.getId());
        reqClass.setData(objectClass);
        RetrofitManager.builder().getService()
                .selCourseClass(reqClass)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // On code 0 with a non-empty result, an id 0 "all classes" entry goes in
                    // front; an empty or failed reply leaves classes without it.
                    @Override
                    public void onNext(DcRsp rsp) {
                        try {
                            if (rsp.getRsphead().getCode() == 0) {
                                classes = JSONUtils.toList4Values(rsp, IdNameBean.class);
                                if (ValidateUtil.isListValid(classes))
                                    classes.add(0, new IdNameBean(0, "全部班级"));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    private void initView(View view) {
        Button btnMain = view.findViewById(R.id.btn_main);
        btnMain.setText("检索");
        btnMain.setVisibility(View.VISIBLE);
        btnMain.setOnClickListener(this);
        Button btnSub = view.findViewById(R.id.btn_sub);
        // Only managers see the add button; without it EditDiscussPopup opens only from the edit
        // action.
        if (canManage) {
            btnSub.setText("新增讨论");
            btnSub.setVisibility(View.VISIBLE);
            btnSub.setOnClickListener(this);
        } else btnSub.setVisibility(View.GONE);
        initRefreshLayout(view);
        initRecyclerView(view);
        // Must follow initRefreshLayout, because the status layout wraps the refresh layout's
        // content.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View v) {
        refreshLayout = v.findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts at page one, while load-more fetches currentPage, which getData
        // has already advanced.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
    }

    private void initRecyclerView(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds this same list object, so position in the child-click handler indexes
        // list directly.
        adapter = new OnlineCourseDiscussListAdapter(context, R.layout.item_online_course_discuss, list, isMeManage, canManage);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            OnlineCourseDiscuss item = list.get(position);
            switch (view.getId()) {
                case R.id.tv_edit:
                    edit(item.getId());
                    break;
                case R.id.tv_del:
                    UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(item.getId()));
                    break;
                case R.id.btn:// 查看
                    getDiscussContent(item.getId());
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches the saved discussion first and opens the edit popup only with the loaded detail; a
     * new discussion skips this and opens the popup with null.
     */
    private void edit(int discussId) {
        JSONObject object = new JSONObject();
        object.put("id", discussId);
        object.put("courseId", data.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().editDiscussion4Manage(Req);
        cb = rsp -> {
            EditDiscuss bean = JSONUtils.toObject4Value(rsp, EditDiscuss.class);
            UiUtils.showCustomPopup(context, new EditDiscussPopup(bean));
        };
        startRequest(true);
    }

    /**
     * Called only after the confirm popup; on success the whole list reloads from page one.
     */
    private void delete(int discussId) {
        JSONObject object = new JSONObject();
        object.put("id", discussId);
        object.put("courseId", data.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().deleteDiscussion(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshData();
        };
        startRequest(true);
    }

    /**
     * The id fields differ by mode: manage sends data.getId() as courseId, study sends
     * data.getCourseId() plus classId, and each mode uses its own endpoint.
     */
    private void getDiscussContent(int discussId) {
        JSONObject object = new JSONObject();
        object.put("id", discussId);
        object.put("courseId", isMeManage ? data.getId() : data.getCourseId());
        if (!isMeManage) object.put("classId", data.getClassId());
        Req.setData(object);
        observable = isMeManage
                ? RetrofitManager.builder().getService().getForumTheme4OnlineCourseManage(Req)
                : RetrofitManager.builder().getService().getForumTheme4OnlineCourse(Req);
        cb = rsp -> {
            ForumThemeStruct detail = JSONUtils.toObject4Value(rsp, ForumThemeStruct.class);
            Intent intent = new Intent(context, DiscussContentActivity.class);
            // Both enable and canReply follow the forum status, so a closed forum opens read-only.
            // The result comes back through onActivityResult with request code 1.
            intent.putExtra("data", detail);
            intent.putExtra("themeId", detail.getId());
            intent.putExtra("enable", detail.isForum_status());
            intent.putExtra("canReply", detail.isForum_status());
            intent.putExtra("from", "online_course");
            intent.putExtra("isMeManage", isMeManage);
            intent.putExtra("courseId", isMeManage ? data.getId() : data.getCourseId());
            intent.putExtra("classId", data.getClassId());// 班级id
            startActivityForResult(intent, 1);
        };
        startRequest(true);
    }

    /**
     * setNoMoreData(false) re-enables load-more after an earlier page came back empty.
     */
    private void refreshData() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getData();
    }

    /**
     * Pages are 50 rows. For example: page 1 returns 50 rows, so the list is cleared, filled and
     * currentPage becomes 2; page 2 returns none, so load-more is switched off. An empty first
     * page shows the empty layout instead, and the old rows stay in the list.
     */
    private void getData() {
        JSONObject object = new JSONObject();
        object.put("courseId", isMeManage ? data.getId() : data.getCourseId());
        // Manage mode filters by belong type; study mode is limited to the student's class
        // instead.
        if (isMeManage) object.put("belongType", belongTypeBean == null ? null : belongTypeBean.getId());
        else object.put("classId", data.getClassId());
        object.put("title", searchName);
        object.put("pageNumber", currentPage);
        object.put("pageSize", 50);
        Req.setData(object);
        observable = isMeManage
                ? RetrofitManager.builder().getService().discussionList4Manage(Req)
                : RetrofitManager.builder().getService().discussionList(Req);
        cb = rsp -> {
            List<OnlineCourseDiscuss> result = JSONUtils.toList4Rows(rsp, OnlineCourseDiscuss.class);
            if (ValidateUtil.isListValid(result)) {
                if (currentPage == 1) list.clear();
                list.addAll(result);
                adapter.setNewData(list);
                // Only advanced on a non-empty page, so a failed or empty load retries the same
                // page.
                ++currentPage;
            } else if (currentPage == 1) statusLayoutManager.showEmptyLayout();
            else refreshLayout.setNoMoreData(true);
        };
        // The flag is true only for pages after the first.
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then the two bottom buttons open their popups.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_sub:// 新增
                UiUtils.showCustomPopup(context, new EditDiscussPopup(null));
                break;
            case R.id.btn_main:// 检索
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            JUtil.handleAfterFileSelect(context, data, llAttr, false);
        }
    }

    /**
     * Bottom sheet for the title search and, in manage mode, the belong type. Both are read from
     * the fragment's fields when opened, so earlier choices show again.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llContent;
        private TextView tvBelongType;
        private EditText etName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The belong choice is stored as soon as it is picked, but the title is read only on
            // confirm, and the list reloads from page one.
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                searchName = etName.getText().toString();
                dismiss();
                refreshData();
            });
            if (isMeManage) {
                tvBelongType = JUtil.getTextView(context, llContent, "归属", belongTypeBean == null ? "全部" : belongTypeBean.getName(), true, () -> {
                    String[] array = DataHandleUtil.list2StringArray(listBelongType);
                    // The current label preselects its entry; "全部" matches the first option.
                    int checkedIndex = SelectorUtil.getCheckedPosition(tvBelongType.getText().toString(), array);
                    SelectorUtil.showSingleSelector(context, "请选择", array, null, checkedIndex, true, (position, text) -> {
                        tvBelongType.setText(text);
                        belongTypeBean = listBelongType.get(position);
                    });

                });
            }
            // Created after the confirm callback is set up, but the callback only runs on confirm,
            // by which time etName exists.
            etName = JUtil.getEditText(context, llContent, "讨论标题", searchName, false);
        }
    }

    /**
     * Add-or-edit sheet: a null detail means add and selects saveDiscussion, otherwise
     * updateDiscussion with the detail's discussion id.
     */
    public class EditDiscussPopup extends BottomPopupView {

        private LinearLayout llContent;
        private EditDiscuss detail;
        private TextView tvClass;
        private EditText etTitle, etContent;

        public EditDiscussPopup(EditDiscuss detail) {
            super(context);
            this.detail = detail;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            String type = this.detail == null ? "新增讨论" : "修改讨论";
            llContent = JUtil.setBaseViews(this, type, "确定", () -> {
                if (TextUtils.isEmpty(etTitle.getText())) {
                    UiUtils.showKnowPopup(context, "讨论主题不能为空");
                    return;
                }
                // The class is required only when adding; when editing the class view is disabled
                // and has no tag set here.
                if (detail == null && tvClass.getTag() == null) {
                    UiUtils.showKnowPopup(context, "班级不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etContent.getText())) {
                    UiUtils.showKnowPopup(context, "讨论内容不能为空");
                    return;
                }
                JSONObject objectEdit = new JSONObject();
                objectEdit.put("courseId", data.getId());
                if (detail != null)
                    objectEdit.put("id", detail.getCourse_discussion_id());
                // The class id comes from the view's tag, set either by default or by selectClass.
                objectEdit.put("classId", tvClass.getTag());
                objectEdit.put("title", etTitle.getText().toString());
                objectEdit.put("content", etContent.getText().toString());
                // 是否有附件
                int attrCount = llAttr.getChildCount();
                if (attrCount > 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < attrCount; i++) {
                        View child = llAttr.getChildAt(i);
                        TextView tvAttrName = child.findViewById(R.id.tv_att_name);
                        JSONObject objectAttr = new JSONObject();
                        objectAttr.put("fileName", tvAttrName.getText().toString());
                        objectAttr.put("filePath", tvAttrName.getTag());
                        array.add(objectAttr);
                    }
                    objectEdit.put("fileMappingJson", JSON.toJSONString(array));
                }
                Req.setData(objectEdit);
                observable = detail == null
                        ? RetrofitManager.builder().getService().saveDiscussion(Req)
                        : RetrofitManager.builder().getService().updateDiscussion(Req);
                // On success the sheet closes and the list reloads, so a new or changed discussion
                // appears from page one.
                cb = rsp -> {
                    UiUtils.showSuccess(context, "操作成功");
                    dismiss();
                    refreshData();
                };
                startRequest(true);
            });
            etTitle = JUtil.getEditText(context, llContent, "讨论主题", detail == null ? "" : detail.getTheme_title(), true);
            // 班级
            tvClass = JUtil.getTextView(context, llContent, "班级", getClassText(), true, this::selectClass);
            // When adding, the default tag is the first class entry, which is the id 0 "all
            // classes" entry once getClassOptions has succeeded.
            if (detail != null) tvClass.setEnabled(false);
            else if (ValidateUtil.isListValid(classes)) tvClass.setTag(classes.get(0).getId());
            etContent = JUtil.getSuperLongEditText(context, llContent, "讨论内容", detail == null ? "" : detail.getContent(), true, true);
            // 附件
            llAttr = JUtil.getFileSelectViewForFragment(context, OnlineCourseDiscussFragment.this, llContent, "附件", false, true, false, true,
                    detail == null ? null : detail.getAttachment_name(),
                    detail == null ? null : detail.getAttachment_url());
        }

        /**
         * Gives the label for the class view: the first entry when adding, or the name whose id
         * equals the saved class id when editing. Null ids are skipped, and the result is "" when
         * classes is empty or nothing matches.
         */
        private String getClassText() {
            if (ValidateUtil.isListValid(classes)) {
                if (detail == null) return classes.get(0).getName();
                else {
                    int classId = detail.getClass_id();
                    for (IdNameBean item : classes) {
                        Integer itemId = item.getId();
                        if (itemId == null) continue;
                        if (itemId.equals(classId)) return item.getName();

                    }
                }
            }
            return "";
        }

        /**
         * The text and the tag are set together, so the tag's id always matches the shown name.
         */
        private void selectClass() {
            if (!ValidateUtil.isListValid(classes)) {
                UiUtils.showKnowPopup(context, "查无班级");
                return;
            }
            String[] classArray = DataHandleUtil.list2StringArray(classes);
            int checkedIndex = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), classArray);
            SelectorUtil.showSingleSelector(context, "请选择", classArray, null, checkedIndex, true,
                    (position, text) -> {
                        tvClass.setText(text);
                        tvClass.setTag(classes.get(position).getId());
                    });
        }

    }

}

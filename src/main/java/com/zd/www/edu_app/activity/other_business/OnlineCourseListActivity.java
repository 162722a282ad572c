/*
 * Shows the signed-in user's online courses, either the ones they teach or the ones they study
 * depending on the "isMeManage" intent extra, and lets them open, edit, delete, drop or enroll in
 * courses and manage a catalog tree. Startup fetches the catalog tree, takes the root's id as the
 * current catalog and then loads the course list filtered by catalog, course name and teacher
 * name. Most actions follow one sequence: put a JSONObject into the inherited Req, assign a
 * service call to observable, assign a result handler to cb, then call startRequest(true). Because
 * those fields are shared, each action overwrites the setup of the previous one. The inner bottom
 * popups read and write the activity's fields and call back into getData or refreshCatalog after a
 * successful save.
 */
package com.zd.www.edu_app.activity.other_business;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.OnlineCourseListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OnlineCourse;
import com.zd.www.edu_app.bean.OnlineCourse4Enroll;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.TreeItem2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TreeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.TreePopup4StringId;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RequiresApi(api = Build.VERSION_CODES.N)
public class OnlineCourseListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private OnlineCourseListAdapter adapter;
    /**
     * Last course list returned by getData and handed to the adapter; the row click handlers index
     * into this field, so it has to be the same list the adapter is showing. It is still null when
     * the adapter is built.
     */
    private List<OnlineCourseListItem> list;
    /**
     * Filter values that getData sends. catalogId comes from the tree root or from a tree
     * selection, and the two names come from FilterPopup; each stays null until it is set.
     */
    private String catalogId, courseName, teacherName;
    /**
     * Root of the catalog tree that TreeUtil assembles from the flat list the server returns; it
     * is passed to the tree popup.
     */
    private TreeItem2 rootItem;
    /**
     * Kept so refreshCatalog can push a rebuilt tree into the popup that is already open, or
     * dismiss it.
     */
    private TreePopup4StringId treePopup;
    private boolean isMeManage;//true:我教的课程, false:我学的课程
    /**
     * Cover image view of the most recently built EditCourse popup; onActivityResult stores the
     * uploaded URL in its tag, and EditCourse sends that tag as course_cover.
     */
    private ImageView ivCover;
    /**
     * Starts true so the first onResume skips a reload that initData already triggers; the first
     * onPause clears it.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_online_course_list);
        // isMeManage must be read before initView, because the title, the right-hand text and the
        // adapter all depend on it.
        isMeManage = getIntent().getBooleanExtra("isMeManage", false);
        setTitle(isMeManage ? "我教的课程" : "我学的课程");
        setRightText(isMeManage ? "创建课程" : "报名");
        initView();
        initData();
    }

    private void initView() {
        initButtonViews();
        initRecyclerView();
        // Runs after initRecyclerView so that recyclerView is already assigned.
        initStatusLayout(recyclerView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTime = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen returns to the foreground after a pause, for
        // example on coming back from a course screen.
        if (!isFirstTime) getData();
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OnlineCourseListAdapter(this, R.layout.item_online_course, isMeManage, list);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(false);
        // The position indexes the list field, so a tap on a row opens the course of that row.
        adapter.setOnItemClickListener((adapter, view, position) -> goCourse(list.get(position)));
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            OnlineCourseListItem item = list.get(position);
            // The id is captured before the confirm popup opens, so the confirm callback acts on
            // the row that was tapped.
            int id = item.getId();
            if (view.getId() == R.id.tv_out) {
                // A teacher who confirms deletes the course and its contents; a student who
                // confirms leaves the course.
                UiUtils.showConfirmPopup(context, isMeManage ? "确认删除此课程？\n" + "*课程内的内容也都将删除。\n" : "确定退出该课程？", () -> {
                    if (isMeManage) deleteCourse(id);
                    else dropCourse(id);
                });
            } else if (view.getId() == R.id.tv_edit) editCourse(id + "");
        });
        recyclerView.setAdapter(adapter);
    }

    private void goCourse(OnlineCourseListItem item) {
        Intent intent = new Intent();
        intent.setClass(context, isMeManage ? MyTeachCourseActivity.class : MyStudyCourseActivity.class);
        intent.putExtra("data", item);
        startActivity(intent);
    }

    /**
     * Fetches the full course record by id and opens EditCourse prefilled with it. Called with a
     * row id turned into text and with the string id of a leaf tree node.
     */
    private void editCourse(String id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().editCourse(Req);
        cb = rsp -> {
            OnlineCourse course = JSONUtils.toObject4Value(rsp, OnlineCourse.class);
            UiUtils.showCustomPopup(context, new EditCourse(course));
        };
        startRequest(true);
    }

    private void deleteCourse(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().deleteCourse(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            // Reloads the list so the deleted course disappears.
            getData();
        };
        startRequest(true);
    }

    private void dropCourse(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().dropCourseClass(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getData();
        };
        startRequest(true);
    }

    private void initButtonViews() {
        findViewById(R.id.btn_catalog).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_home_page).setOnClickListener(this);
    }

    private void initData() {
        getCatalogTreeData(false);
    }

    private void getCatalogTreeData(boolean isCallFromFilterButton) {
        // The tree request uses its own DcReq built from the login data, not the shared Req.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId()
                , ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        // Teachers and students fetch their trees from different endpoints.
        Observable<DcRsp> request = isMeManage ? RetrofitManager.builder().getService().myTeachCourseTree(dcReq)
                : RetrofitManager.builder().getService().myStudyCourseTree(dcReq);
        // The network call runs on a new thread and results are handled on the main thread.
        request.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        UiUtils.startLoading(context, "正在请求...");
                    }

                    @Override
                    public void onCompleted() {
                        UiUtils.stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.stopLoading();
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        UiUtils.stopLoading();
                        // A null response, or a response with no data or no head, ends the call
                        // silently.
                        if (dcRsp == null || dcRsp.getData() == null || dcRsp.getHead() == null)
                            return;
                        if (dcRsp.getRsphead().getCode() == 0) {
                            // For teachers the items are nested under the "catalog" key of the
                            // data; for students they are read as the response's values.
                            List<TreeItem2> items = isMeManage ? JSONUtils.getList(dcRsp.getData(), "catalog", TreeItem2.class)
                                    : JSONUtils.toList4Values(dcRsp, TreeItem2.class);
                            if (ValidateUtil.isListValid(items)) {
                                rootItem = TreeUtil.buildTree4StringId(items);
                                if (rootItem == null) return;
                                // The filter button opens the tree selector; the initial load
                                // instead takes the root id as the catalog and loads the courses.
                                if (isCallFromFilterButton) selectCatalog();
                                else {
                                    catalogId = rootItem.getId();
                                    getData();
                                }
                            } else if (isCallFromFilterButton)
                                UiUtils.showKnowPopup(context, "查无目录");
                            else statusLayoutManager.showEmptyLayout();
                        } else UiUtils.showKnowPopup(context, dcRsp.getRsphead().getPrompt());
                    }
                });
    }

    private void getData() {
        JSONObject data = new JSONObject();
        data.put("catalogId", catalogId);
        data.put("teacherName", teacherName);
        // The course name goes under "name" for teachers and under "courseName" for students.
        data.put(isMeManage ? "name" : "courseName", courseName);
        Req.setData(data);
        observable = isMeManage ? RetrofitManager.builder().getService().myTeachCourseList(Req)
                : RetrofitManager.builder().getService().myStudyCourseList(Req);
        cb = rsp -> {
            // Replaces the list field so the click handlers see the new items; the adapter only
            // gets new data when the list is non-empty.
            list = JSONUtils.toList4Values(rsp, OnlineCourseListItem.class);
            if (ValidateUtil.isListValid(list)) adapter.setNewData(list);
            else statusLayoutManager.showEmptyLayout();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_catalog:
                getCatalogTreeData(true);
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            // tv_right is the title-bar text set in onCreate: it creates a course for teachers and
            // opens enrollment for students.
            case R.id.tv_right:
                if (isMeManage) addCourse();
                else getEnrollCourse();
                break;
        }
    }

    /**
     * Sends addCourse with whatever Req currently holds, and on success opens an empty EditCourse;
     * the course itself is created by saveCourse inside that popup.
     */
    private void addCourse() {
        observable = RetrofitManager.builder().getService().addCourse(Req);
        cb = rsp -> UiUtils.showCustomPopup(context, new EditCourse(null));
        startRequest(true);
    }

    /**
     * Fetches the courses the student may join and lists them in a popup, or reports that there
     * are none.
     */
    private void getEnrollCourse() {
        observable = RetrofitManager.builder().getService().allowJoinCourseList(Req);
        cb = rsp -> {
            List<OnlineCourse4Enroll> list = JSONUtils.toList4Values(rsp, OnlineCourse4Enroll.class);
            if (ValidateUtil.isListValid(list))
                UiUtils.showCustomPopup(context, new SelectEnrollCoursePopup(list));
            else UiUtils.showKnowPopup(context, "查无可报名的课程");
        };
        startRequest(true);
    }

    /**
     * Opens the catalog tree with the current catalogId preselected.
     */
    private void selectCatalog() {
        treePopup = new TreePopup4StringId(context, "选择课程目录", catalogId, rootItem,
                item -> {
                    // Picking a catalog node selects it, while picking a leaf selects the leaf's
                    // parent catalog. Either way the list is reloaded.
                    catalogId = item.isParent() ? item.getId() : item.getPid();
                    getData();
                },
                item -> UiUtils.showConfirmPopup(context, "是否进入该课程?", () -> {
                    OnlineCourseListItem data = new OnlineCourseListItem();
                    data.setCourseId(Integer.parseInt(item.getId()));
                    data.setId(Integer.parseInt(item.getId()));
                    data.setClassId(item.getClassId());
                    data.setName(item.getName());
                    data.setCourseName(item.getName());
                    goCourse(data);
                }));
        // Only teachers get the add, edit and delete buttons on tree items.
        if (isMeManage) {
            treePopup.setCanOperateItem(true);
            treePopup.setOperateItemWay(1);
            // Passing a null parentId puts EditCatalogPopup in create mode, adding a child under
            // the clicked node.
            treePopup.setClickAddBtnCallback(parent -> UiUtils.showCustomPopup(context, new EditCatalogPopup(null, parent)));
            treePopup.setClickEditBtnCallback((item, parentId) -> {
                // Catalog nodes are edited in EditCatalogPopup, with a non-null parentId selecting
                // edit mode; leaf nodes are courses and go through editCourse.
                if (item.isParent())
                    UiUtils.showCustomPopup(context, new EditCatalogPopup(parentId, item));
                else editCourse(item.getId());
            });
            treePopup.setClickDelBtnCallback(item -> UiUtils.showConfirmPopup(context,
                    "确定删除该" + (item.isParent() ? "目录?" : "课程?\n*该课程里的内容也都将会被删除.")
                    , () -> deleteCatalog(item)));
        }
        UiUtils.showCustomPopup(context, treePopup);
    }

    /**
     * A catalog node is removed through deleteCatalog and a leaf through deleteCourse. The tree is
     * then refreshed instead of the list, so the open tree popup stays current.
     */
    private void deleteCatalog(TreeItem2 item) {
        JSONObject data = new JSONObject();
        data.put("id", item.getId());
        Req.setData(data);
        observable = item.isParent() ? RetrofitManager.builder().getService().deleteCatalog(Req)
                : RetrofitManager.builder().getService().deleteCourse(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshCatalog();
        };
        startRequest(true);
    }

    /**
     * Only reached from teacher actions inside the tree popup, so treePopup is already set. The
     * request reuses Req as it stands; an empty result closes the popup.
     */
    private void refreshCatalog() {
        observable = RetrofitManager.builder().getService().myTeachCourseTree(Req);
        cb = rsp -> {
            List<TreeItem2> items = isMeManage ? JSONUtils.getList(rsp.getData(), "catalog", TreeItem2.class)
                    : JSONUtils.toList4Values(rsp, TreeItem2.class);
            if (ValidateUtil.isListValid(items)) {
                rootItem = TreeUtil.buildTree4StringId(items);
                treePopup.setNewData(rootItem);
            } else treePopup.dismiss();
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a photo-picker result with request code 1. The first selected path is uploaded,
        // and on success the returned URL goes into ivCover's tag while the local file is shown.
        // This assumes at least one photo was selected.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1) {
            ArrayList<String> selectedImages = BGAPhotoPickerActivity.getSelectedPhotos(data);
            String path = selectedImages.get(0);
            UploadUtils.uploadSingleFile(context, path, true, false, url -> {
                ivCover.setTag(url);
                Glide.with(context).load(path).into(ivCover);
            });
        }
    }

    /**
     * Create-or-edit form for a course. A null course means create mode with defaults; otherwise
     * the fields are prefilled from the course.
     */
    public class EditCourse extends BottomPopupView {
        private LinearLayout llPopupContent;
        private EditText etTitle, etTeacher, etOrder;
        private TextView tvType, tvShowOnMainPage;
        OnlineCourse course;

        public EditCourse(OnlineCourse course) {
            super(context);
            this.course = course;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            String title = course == null ? "创建课程" : "修改课程";
            // The confirm handler checks title, teacher and order in that order and stops at the
            // first empty field.
            llPopupContent = JUtil.setBaseViews(this, title, "确定", () -> {
                if (TextUtils.isEmpty(etTitle.getText())) {
                    UiUtils.showKnowPopup(getActivity().context, "标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etTeacher.getText())) {
                    UiUtils.showKnowPopup(getActivity().context, "教师不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etOrder.getText())) {
                    UiUtils.showKnowPopup(getActivity().context, "排序不能为空");
                    return;
                }
                JSONObject data = new JSONObject();
                if (course != null) data.put("id", course.getId());
                // When no catalog has been chosen yet, 0 is sent as the catalogId.
                data.put("catalogId", getActivity().catalogId == null ? Integer.valueOf(0) : getActivity().catalogId);
                data.put("name", etTitle.getText().toString());
                data.put("teacher_name", etTeacher.getText().toString());
                // Only emptiness is checked above, so text that is not a whole int is rejected
                // here.
                int orderBy;
                try {
                    orderBy = Integer.parseInt(etOrder.getText().toString());
                } catch (NumberFormatException e) {
                    UiUtils.showKnowPopup(getActivity().context, "排序仅限整数");
                    return;
                }
                data.put("order_by", orderBy);
                data.put("public", tvShowOnMainPage.getText().toString().equals("是") ? 1 : 0);//1:是，0：否
                data.put("type", tvType.getText().toString().equals("普通课程") ? 0 : 1);//0:普通课程，1:知识点课程
                // course_cover is only sent when ivCover has a tag, which onActivityResult sets
                // after an upload.
                if (ivCover.getTag() != null) data.put("course_cover", ivCover.getTag());
                getActivity().Req.setData(data);
                // An existing course goes to updateCourse and a new one to saveCourse.
                getActivity().observable = course == null ? RetrofitManager.builder().getService().saveCourse(getActivity().Req)
                        : RetrofitManager.builder().getService().updateCourse(getActivity().Req);
                getActivity().cb = rsp -> {
                    UiUtils.showSuccess(getActivity().context, "课程创建成功");
                    dismiss();
                    // Reloads the outer list so the saved course shows up.
                    getActivity().getData();
                };
                getActivity().startRequest(true);
            });
            etTitle = JUtil.getEditText(context, llPopupContent, "标题", course == null ? "" : course.getName(), true);
            tvType = JUtil.getTextView(context, llPopupContent, "类型", course == null || course.getType() == 0 ? "普通课程" : "知识点课程", true
                    , () -> {
                        // The type of an existing course cannot be changed, so the tap is ignored.
                        if (course != null) return;
                        String[] items = {"普通课程", "知识点课程"};
                        // The selector opens with the currently shown value checked.
                        int position = SelectorUtil.getCheckedPosition(tvType.getText().toString(), items);
                        SelectorUtil.showSingleSelector(getActivity().context, "请选择", items, null, position, true, (position1, itemString) -> tvType.setText(itemString));
                    });
            // A new course defaults the teacher to the signed-in user's name.
            etTeacher = JUtil.getEditText(context, llPopupContent, "教师", course == null ? ConstantsData.loginData.getName() : course.getTeacher_name(), true);
            etOrder = JUtil.getEditText(context, llPopupContent, "排序"
                    , course == null ? "0" : course.getOrder_by() + "",
                    true, true, false, () -> UiUtils.showKnowPopup(getActivity().context,
                            "数字越小，排序越靠前(上)。\n\n" + "*仅限整数；\n*允许负数；"));
            tvShowOnMainPage = JUtil.getTextView(context, llPopupContent, "在课程主页展示",
                    course == null || !course.isPublicX() ? "否" : "是", true
                    , () -> {
                        String[] items = {"是", "否"};
                        int position = SelectorUtil.getCheckedPosition(tvShowOnMainPage.getText().toString(), items);
                        SelectorUtil.showSingleSelector(getActivity().context, "请选择", items, null, position, true, (position1, itemString) -> tvShowOnMainPage.setText(itemString));
                    });
            // This assigns the outer ivCover field, so each newly built popup becomes the target
            // of later uploads.
            ivCover = JUtil.getSingleImageSelectView(context, llPopupContent, "封面图片", course == null ? null : course.getCourse_cover(), false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        /**
         * Gives the inner popup access to the outer activity's shared request fields and its
         * context.
         */
        private OnlineCourseListActivity getActivity() {
            return OnlineCourseListActivity.this;
        }
    }

    /**
     * Create-or-edit form for a catalog. A non-null parentId means edit: item is the catalog being
     * edited and parentId is its parent. A null parentId means create: item is the parent of the
     * new catalog, so the add button's (null, parent) call sends parent_id = parent.getId().
     */
    public class EditCatalogPopup extends BottomPopupView {
        private LinearLayout llPopupContent;
        private TreeItem2 item;
        String parentId;
        private EditText etName, etOrder;
        boolean isEdit;

        public EditCatalogPopup(String parentId, TreeItem2 item) {
            super(context);
            this.parentId = parentId;
            this.item = item;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Edit mode is decided only by whether a parentId was given.
            isEdit = parentId != null;
            String title = isEdit ? "修改目录" : "新增目录";
            llPopupContent = JUtil.setBaseViews(this, title, "确定", () -> {
                if (TextUtils.isEmpty(etName.getText())) {
                    UiUtils.showKnowPopup(getActivity().context, "目录名称不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etOrder.getText())) {
                    UiUtils.showKnowPopup(getActivity().context, "排序不能为空");
                    return;
                }
                JSONObject data = new JSONObject();
                if (isEdit) data.put("id", item.getId());
                data.put("parent_id", isEdit ? parentId : item.getId());
                data.put("name", etName.getText().toString());
                // Unlike EditCourse, the order is sent as the raw text rather than a parsed int.
                data.put("order_by", etOrder.getText().toString());

                getActivity().Req.setData(data);
                getActivity().observable = isEdit ? RetrofitManager.builder().getService().updateCatalog(getActivity().Req)
                        : RetrofitManager.builder().getService().saveCatalog(getActivity().Req);
                getActivity().cb = rsp -> {
                    UiUtils.showSuccess(getActivity().context, "操作成功");
                    dismiss();
                    // Refreshes the tree instead of the course list, so the open tree popup shows
                    // the change.
                    getActivity().refreshCatalog();
                };
                getActivity().startRequest(true);
            });
            etName = JUtil.getEditText(context, llPopupContent, "目录名称", isEdit ? item.getName() : "", true);
            etOrder = JUtil.getEditText(context, llPopupContent, "排序", isEdit ? item.getOrderBy() + "" : "0"
                    , true, true, false, () -> UiUtils.showKnowPopup(getActivity().context,
                            "数字越小，排序越靠前(上)。\n\n" + "*仅限整数；\n*允许负数；"));
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private OnlineCourseListActivity getActivity() {
            return OnlineCourseListActivity.this;
        }
    }


    /**
     * Search form prefilled with the current name filters. On confirm it stores both values, using
     * empty text when a field is cleared, keeps catalogId and reloads the list.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llContent;
        private EditText etCourseName, etTeacherName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                courseName = etCourseName.getText().toString();
                teacherName = etTeacherName.getText().toString();
                dismiss();
                getData();
            });
            etCourseName = JUtil.getEditText(context, llContent, "课程名称", courseName, false);
            etTeacherName = JUtil.getEditText(context, llContent, "授课老师", teacherName, false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Lists each course open for enrollment, with a link to its introduction and an action to
     * enroll.
     */
    public class SelectEnrollCoursePopup extends BottomPopupView {
        private List<OnlineCourse4Enroll> list;
        private LinearLayout llContent;

        public SelectEnrollCoursePopup(List<OnlineCourse4Enroll> list) {
            super(context);
            this.list = list;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 88% of the window height; for example, a 2000 px window gives
            // 1760.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .88f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = JUtil.setBaseViews(this, "请选择要报名的课程");
            for (OnlineCourse4Enroll item : list) {
                JUtil.getTitleCoverView(context, llContent, item.getCourseName(), item.getTeacherName(), item.getClassName()
                        , item.getCourseCover(), R.mipmap.img_online_course_default_cover, "课程介绍"
                        , () -> {
                            // Opens the introduction screen for this course, passing its courseId.
                            Intent intent = new Intent(getActivity().context, OnlineCourseIntroActivity.class);
                            intent.putExtra("courseId", item.getCourseId());
                            getActivity().startActivity(intent);
                        }, () -> UiUtils.showConfirmPopup(getActivity().context, "确定报名该课程？", () -> enroll(item)));
            }
        }

        /**
         * Sends the current catalogId together with the course and class ids through the shared
         * request fields. On success it closes the popup, reports success and reloads the outer
         * list.
         */
        private void enroll(OnlineCourse4Enroll item) {
            JSONObject data = new JSONObject();
            data.put("catalogId", catalogId);
            data.put("courseId", item.getCourseId());
            data.put("classId", item.getClassId());
            Req.setData(data);
            observable = RetrofitManager.builder().getService().joinCourseClass(Req);
            cb = rsp -> {
                dismiss();
                UiUtils.showSuccess(getActivity().context, "报名成功");
                getActivity().getData();
            };
            getActivity().startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private OnlineCourseListActivity getActivity() {
            return OnlineCourseListActivity.this;
        }
    }
}

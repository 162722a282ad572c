/*
 * Manages the classes of one online course taken from the hosting MyTeachCourseActivity. It shows
 * a paged class list with create, edit, delete, QR-code preview and member management. Each
 * fragment-level server call follows one pattern on the request fields inherited from
 * BaseFragment: put a JSONObject into Req, assign observable and the success callback cb, then
 * call startRequest, so those assignments must come before the start call. EditClassPopup is the
 * create/edit form. EditMemberPopup shows one class's paged members, with a filter popup and an
 * add-member popup nested inside it. Picked members land in the fragment-level tvMembers view,
 * either from selector callbacks or, for teachers, through onActivityResult.
 */
package com.zd.www.edu_app.fragment;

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

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyTeachCourseActivity;
import com.zd.www.edu_app.adapter.OnlineCourseClassManageListAdapter;
import com.zd.www.edu_app.adapter.OnlineCourseClassMemberListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OnlineCourseClass;
import com.zd.www.edu_app.bean.OnlineCourseClassMember;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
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

public class OnlineCourseClassManageFragment extends BaseFragment {

    /**
     * Course whose classes are shown. It is read from the hosting activity in onCreateView, and
     * its id is sent as courseId in the class list, save, update and delete requests.
     */
    private OnlineCourseListItem data;

    private OnlineCourseClassManageListAdapter adapter;
    /**
     * Next page to request. It starts at 1 and advances only after a page comes back non-empty.
     */
    private int currentPage = 1;
    /**
     * Backing list handed to the adapter as the same instance. Rows are appended page by page, and
     * the list is cleared only when page 1 returns rows.
     */
    private List<OnlineCourseClass> list = new ArrayList<>();
    /**
     * Member field of the most recently built AddMemberPopup, kept on the fragment so
     * onActivityResult can fill it. Its text holds the picked names and its tag the picked ids; it
     * is null until such a popup has been built.
     */
    private TextView tvMembers;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_recyclerview_1btn, container, false);
        // The cast requires the host activity to be MyTeachCourseActivity, and requireNonNull
        // throws if the fragment is not attached.
        data = ((MyTeachCourseActivity) Objects.requireNonNull(getActivity())).data;

        initView(view);
        // Loads page 1 right away; currentPage is still 1 here, so startRequest receives false.
        getData();
        return view;
    }

    private void initView(View view) {
        Button btn = view.findViewById(R.id.btn);//创建班级按钮
        btn.setVisibility(View.VISIBLE);
        btn.setText("创建班级");
        btn.setOnClickListener(this::onClick);

        initRefreshLayout(view);
        initRecyclerView(view);
        // initStatusLayout reads refreshLayout, which initRefreshLayout assigns just above, so the
        // order of these calls matters.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        // Pull-to-refresh is off, so load-more is the only gesture; it requests currentPage, the
        // page after the last non-empty one.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OnlineCourseClassManageListAdapter(context, R.layout.item_online_course_class_manage, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // position indexes list directly, which matches the rows because the adapter was given
        // this same list instance.
        adapter.setOnItemChildClickListener((adapter1, view12, position) -> {
            OnlineCourseClass onlineCourseClass = list.get(position);
            switch (view12.getId()) {
                case R.id.tv_qrcode://查看二维码
                    // The QR image is fetched from the server by class id, not built from local
                    // data.
                    ImageUtil.previewImage(context, ConstantsData.BASE_URL + "courseClass/previewQrCodes?classId=" + onlineCourseClass.getId());
                    break;
                case R.id.tv_edit://修改
                    // Passing the row puts EditClassPopup into edit mode; the create button passes
                    // null instead.
                    UiUtils.showCustomPopup(context, new EditClassPopup(onlineCourseClass));
                    break;
                case R.id.tv_del://删除
                    UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(onlineCourseClass.getId()));
                    break;
                case R.id.tv_member_manage://成员管理
                    UiUtils.showCustomPopup(context, new EditMemberPopup(onlineCourseClass));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void delete(int id) {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("courseId", data.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().deleteClass(Req);
        // On success refreshData reloads from page 1, so the removed class drops out of the list.
        cb = rsp -> refreshData();
        startRequest(true);
    }

    /**
     * Resets paging before reloading. Without setNoMoreData(false), a list that once reached its
     * end would not offer load-more again.
     */
    private void refreshData() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getData();
    }

    private void getData() {
        JSONObject obj = new JSONObject();
        obj.put("courseId", data.getId());
        // Pages hold 50 rows. For example, after pages 1 and 2 both returned rows, currentPage is
        // 3 and the next load-more asks for rows 101 to 150.
        obj.put("pageSize", 50);
        obj.put("pageNumber", currentPage);
        // className is always sent as null; this screen has no name search.
        obj.put("className", null);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().classList4OnlineCourse(Req);
        cb = rsp -> {
            List<OnlineCourseClass> classes = JSONUtils.toList4Rows(rsp, OnlineCourseClass.class);
            if (ValidateUtil.isListValid(classes)) {
                // Page 1 replaces the contents so a reload does not duplicate rows; later pages
                // append.
                if (currentPage == 1) list.clear();
                list.addAll(classes);
                adapter.setNewData(list);
                currentPage++;
            } else {
                if (currentPage == 1) statusLayoutManager.showEmptyLayout();//空布局只在第一页显示才算数
                else refreshLayout.setNoMoreData(true);
            }
        };
        // The flag is false only for the first-page request.
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // btn's listener is this method, so tapping it opens the form in create mode with a null
        // bean.
        if (view.getId() == R.id.btn) {//创建班级
            UiUtils.showCustomPopup(context, new EditClassPopup(null));
        }
    }

    /**
     * Bottom form for creating a class (bean null) or editing one (bean set). That same null check
     * picks the title, the initial field values, whether an id is sent, and whether saveClass or
     * updateClass is called.
     */
    public class EditClassPopup extends BottomPopupView {

        private LinearLayout llContent;
        private TextView tvJoin;
        private TextView tvDrop;
        private EditText etName;
        private EditText etRemark;
        private TextView tvBeginDate;
        private TextView tvEndDate;

        private OnlineCourseClass bean;
        private LinearLayout llBeginDate;
        private LinearLayout llEndDate;

        public EditClassPopup(OnlineCourseClass bean) {
            super(context);
            this.bean = bean;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            String title = bean == null ? "创建班级" : "修改班级";
            llContent = JUtil.setBaseViews(this, title, "确定", () -> {
                // Checks run in order: the name is required, and both join dates are required only
                // when allow-join reads 是. The first failure shows a popup, and nothing is sent.
                if (TextUtils.isEmpty(etName.getText()))
                    UiUtils.showKnowPopup(fragment().context, "【班级名称】不能为空");
                else if (tvJoin.getText().toString().equals("是") && TextUtils.isEmpty(tvBeginDate.getText()))
                    UiUtils.showKnowPopup(fragment().context, "【加入开始时间】不能为空");
                else if (tvJoin.getText().toString().equals("是") && TextUtils.isEmpty(tvEndDate.getText()))
                    UiUtils.showKnowPopup(fragment().context, "【加入截止时间】不能为空");
                else {
                    JSONObject obj = new JSONObject();
                    obj.put("courseId", fragment().data.getId());
                    if (bean != null) {
                        obj.put("id", bean.getId());//修改时添加该字段
                    }
                    obj.put("class_name", etName.getText().toString());
                    // The yes/no fields hold display text, so each boolean comes from comparing
                    // that text with 是.
                    obj.put("allow_join", tvJoin.getText().toString().equals("是"));
                    // Both dates are sent in every case, as whatever the fields hold, even while
                    // their rows are hidden.
                    obj.put("join_date_begin", tvBeginDate.getText().toString());
                    obj.put("join_date_end", tvEndDate.getText().toString());
                    obj.put("allow_drop", tvDrop.getText().toString().equals("是"));
                    obj.put("remark", etRemark.getText().toString());
                    fragment().Req.setData(obj);
                    fragment().observable = bean == null ? RetrofitManager.builder().getService().saveClass(fragment().Req) : RetrofitManager.builder().getService().updateClass(fragment().Req);
                    // On success the popup closes and the class list reloads from page 1.
                    fragment().cb = rsp -> {
                        UiUtils.showSuccess(fragment().context, "操作成功");
                        dismiss();
                        refreshData();
                    };
                    fragment().startRequest(true);
                }
            });

            etName = JUtil.getEditText(context, llContent, "班级名称", bean == null ? "" : bean.getClass_name(), true);
            // Allow-join and allow-drop start at 否 for a new class, or when the existing flag is
            // false.
            tvJoin = JUtil.getTextView(context, llContent, "允许加入", bean == null || !bean.isAllow_join() ? "否" : "是", true, () -> selectAllow(tvJoin));
            tvDrop = JUtil.getTextView(context, llContent, "允许退出", bean == null || !bean.isAllow_drop() ? "否" : "是", true, () -> selectAllow(tvDrop));
            tvBeginDate = JUtil.getTextView(context, llContent, "加入开始时间", bean == null ? "" : bean.getJoin_date_begin(), true, "date_time");
            // The date row is the text view's parent, so hiding it hides label and value together.
            // Rows show only for an existing class that already allows joining; otherwise they
            // appear once 是 is picked.
            llBeginDate = (LinearLayout) tvBeginDate.getParent();
            if (bean != null && bean.isAllow_join()) llBeginDate.setVisibility(View.VISIBLE);
            else llBeginDate.setVisibility(View.GONE);
            tvEndDate = JUtil.getTextView(context, llContent, "加入截止时间", bean == null ? "" : bean.getJoin_date_end(), true, "date_time");
            llEndDate = (LinearLayout) tvEndDate.getParent();
            if (bean != null && bean.isAllow_join()) llEndDate.setVisibility(View.VISIBLE);
            else llEndDate.setVisibility(View.GONE);
            etRemark = JUtil.getSuperLongEditText(context, llContent, "班级备注", bean == null ? "" : bean.getRemark(), false, true);
        }

        /**
         * Shared yes/no picker for both flags, with the current text preselecting its option. Any
         * pick on allow-join, even of the same value, clears both dates and shows the date rows
         * only for 是; allow-drop changes nothing else.
         */
        private void selectAllow(TextView tv) {
            String[] array = new String[]{"是", "否"};
            int checkedPos = SelectorUtil.getCheckedPosition(tv.getText().toString(), array);
            SelectorUtil.showSingleSelector(context, "请选择", array, null, checkedPos, true, (which, text) -> {
                tv.setText(text);
                if (tv.equals(tvJoin)) {
                    tvBeginDate.setText("");
                    tvEndDate.setText("");
                    llBeginDate.setVisibility(text.equals("是") ? View.VISIBLE : View.GONE);
                    llEndDate.setVisibility(text.equals("是") ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        /**
         * Lets the lambdas reach the fragment's fields and request members explicitly.
         */
        private OnlineCourseClassManageFragment fragment() {//反向获取的外部类
            return OnlineCourseClassManageFragment.this;
        }
    }

    /**
     * Paged member list of one class, with filter and add actions. Its paging state (page,
     * rlInPopup) is separate from the fragment's. The filter state typeBean and relateName is read
     * by getMembers and written by MemberFilterPopup.
     */
    public class EditMemberPopup extends BottomPopupView {

        private RefreshLayout rlInPopup;

        private int page = 1;
        private OnlineCourseClass bean;
        private OnlineCourseClassMemberListAdapter adapter;
        /**
         * Backing list handed to the member adapter; deletion reads ids from it by position.
         */
        List<OnlineCourseClassMember> members = new ArrayList<>();
        /**
         * Filter choices: 全部 with a null value first, then the server's relate types. The list
         * stays empty until getEnums succeeds.
         */
        private List<TextValue1> types = new ArrayList<>();
        /**
         * Server relate types without 全部, used by AddMemberPopup, where a concrete member type is
         * required.
         */
        private List<TextValue1> relateTypeEnum;
        /**
         * null until the enums load, then 全部. Its value becomes relateType in getMembers.
         */
        private TextValue1 typeBean;//成员类型
        private String relateName;//成员名称

        public EditMemberPopup(OnlineCourseClass bean) {
            super(context);
            this.bean = bean;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // The views must exist first, because the getMembers callback uses the adapter and
            // rlInPopup. getEnums runs on its own thread and only delivers on the main thread
            // later, so the first member request is built with typeBean still null.
            initPopupView();
            getEnums();
            getMembers();
        }

        private void getEnums() {
            // This call uses its own DcReq built from the login data and its own subscriber, not
            // the shared request fields.
            DcReq  dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

            Subscriber subscriber = new Subscriber<DcRsp>() {
                @Override
                public void onCompleted() {

                }

                // Errors are ignored. types then stays empty and relateTypeEnum stays null, so
                // both type pickers answer 查无数据.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(DcRsp rsp) {
                    // Only a response code of 0 is used, and the lists are filled only if
                    // relateTypeEnum is non-empty.
                    if (rsp.getRsphead().getCode()==0){
                        relateTypeEnum = JSONUtils.getList(rsp.getData(), "relateTypeEnum", TextValue1.class);
                        if (ValidateUtil.isListValid(relateTypeEnum)) {
                            types.add(new TextValue1("全部", null));
                            types.addAll(relateTypeEnum);
                            // Defaulting to 全部 keeps relateType null, so filtering starts with no
                            // type restriction.
                            typeBean=types.get(0);
                        }
                    }
                }

            };
            RetrofitManager
                    .builder()
                    .getService()
                    .getClassEnums(dcReq)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

        private void initPopupView() {
            findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
            findViewById(R.id.tv_filter).setOnClickListener(view -> UiUtils.showCustomPopup(fragment().context, new MemberFilterPopup()));
            findViewById(R.id.tv_add).setOnClickListener(view -> UiUtils.showCustomPopup(fragment().context, new AddMemberPopup()));
            initRefreshLayout();
            initRecyclerView();
        }

        private void initRefreshLayout() {
            rlInPopup = findViewById(R.id.refreshLayout);
            rlInPopup.setEnableRefresh(false);//是否启用下拉刷新功能
            // Pull-to-refresh is off; load-more requests the next page of members.
            rlInPopup.setOnLoadMoreListener(refreshLayout -> getMembers());
        }

        private void initRecyclerView() {
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小,这样会提高RecyclerView的性能
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new OnlineCourseClassMemberListAdapter(context, R.layout.item_online_course_class_member, members);
            adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
            adapter.isFirstOnly(true);
            adapter.setOnItemChildClickListener((adapter1, view12, position) -> {
                switch (view12.getId()) {
                    case R.id.tv_del://删除
                        // The id is read from members by position when the delete is confirmed.
                        UiUtils.showConfirmPopup(fragment().context, "确定删除?", () -> deleteMember(members.get(position).getId()));
                        break;
                }
            });
            recyclerView.setAdapter(adapter);
        }

        private void deleteMember(int id) {
            JSONObject obj = new JSONObject();
            obj.put("id", id);
            Req.setData(obj);
            observable = RetrofitManager.builder().getService().deleteClassMemberById(Req);
            cb = rsp -> {
                UiUtils.showSuccess(fragment().context, "删除成功");
                refreshMembers();
            };
            startRequest(true);
        }

        /**
         * Called after delete, add and filter changes. It resets paging the same way refreshData
         * does for the class list.
         */
        private void refreshMembers() {
            page = 1;
            rlInPopup.setNoMoreData(false);
            getMembers();
        }

        private void getMembers() {
            JSONObject obj = new JSONObject();
            obj.put("classId", bean.getId());
            obj.put("pageSize", 50);
            obj.put("pageNumber", page);
            // 全部 and not-yet-loaded enums both send a null relateType. relateName is null until
            // the filter is confirmed once, then it is the typed text, which may be empty.
            obj.put("relateType", typeBean == null ? null : typeBean.getValue());
            obj.put("relateName", relateName);
            Req.setData(obj);
            observable = RetrofitManager.builder().getService().getClassMemberList(Req);
            cb = rsp -> {
                List<OnlineCourseClassMember> rows = JSONUtils.toList4Rows(rsp, OnlineCourseClassMember.class);
                if (ValidateUtil.isListValid(rows)) {
                    if (page == 1) members.clear();
                    members.addAll(rows);
                    adapter.setNewData(members);
                    page++;
                } else {
                    // Unlike the class list, an empty first page clears old rows and sets an
                    // inline empty view, so a filter with no match does not leave earlier results
                    // on screen.
                    if (page == 1) {
                        members.clear();
                        adapter.setNewData(members);
                        adapter.setEmptyView(UiUtils.getSmallEmptyView(fragment().context, "查无成员"));
                    } else {
                        rlInPopup.setNoMoreData(true);
                    }
                }
            };
            // Always passes true, unlike the fragment's first-page load.
            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_online_course_class_member;
        }

        /**
         * Edits the member filter and reloads the list from page 1 on confirm.
         */
        public class MemberFilterPopup extends BottomPopupView {

            private LinearLayout llPopupContent;
            private EditText etName;
            private TextView tvType;

            public MemberFilterPopup() {
                super(context);
            }

            @Override
            protected void onCreate() {
                super.onCreate();
                llPopupContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                    // Only the name is written on confirm. The type is stored in typeBean as soon
                    // as it is picked, even if this popup is then closed without confirming.
                    memberPopup().relateName = etName.getText().toString();
                    dismiss();
                    memberPopup().refreshMembers();
                });

                // Both fields start from the current filter state.
                etName = JUtil.getEditText(context, llPopupContent, "成员名称", relateName, false);
                tvType = JUtil.getTextView(context, llPopupContent, "成员类型", typeBean == null ? "" : typeBean.getText(), false, () -> {
                    if (ValidateUtil.isListValid(types)) {
                        String[] ss = DataHandleUtil.list2StringArray(types);
                        int checkedPosition = SelectorUtil.getCheckedPosition(tvType.getText().toString(), ss);
                        SelectorUtil.showSingleSelector(fragment().context, "请选择", ss, null, checkedPosition, true, (which, text) -> {
                            tvType.setText(text);
                            // which is used as an index into types, so this relies on the string
                            // array following the order of types.
                            typeBean = types.get(which);
                        });
                    } else UiUtils.showKnowPopup(memberPopup().fragment().context, "查无数据");
                });
            }

            @Override
            protected int getImplLayoutId() {
                return R.layout.popup_common_need_set_max_height;
            }

            private EditMemberPopup memberPopup() {
                return EditMemberPopup.this;
            }
        }

        /**
         * Form that adds members of one type: pick a type, then members of that type, then save.
         * The type value lives in tvType's tag, and the chosen ids live in the fragment's
         * tvMembers tag.
         */
        public class AddMemberPopup extends BottomPopupView {

            private LinearLayout llPopupContent;
            private TextView tvType;

            public AddMemberPopup() {
                super(context);
            }

            @Override
            protected void onCreate() {
                super.onCreate();
                llPopupContent = JUtil.setBaseViews(this, "新增成员", "确定", () -> {
                    // Only the member tag is checked. Members cannot be picked before a type, and
                    // changing the type clears them, so a set tag implies a type.
                    if (fragment().tvMembers.getTag() == null) UiUtils.showKnowPopup(fragment().context, "【成员】不能为空");
                    else {
                        JSONObject obj = new JSONObject();
                        obj.put("class_id", memberPopup().bean.getId());
                        obj.put("relate_type", tvType.getTag());
                        // Ids come from the tag and the matching names from the text of the same
                        // field.
                        obj.put("relate_ids", fragment().tvMembers.getTag());
                        obj.put("relate_names", fragment().tvMembers.getText().toString());
                        fragment().Req.setData(obj);
                        fragment().observable = RetrofitManager.builder().getService().saveClassMember(fragment().Req);
                        fragment().cb = rsp -> {
                            UiUtils.showSuccess(fragment().context, "操作成功");
                            dismiss();
                            memberPopup().refreshMembers();
                        };
                        fragment().startRequest(true);
                    }

                });
                tvType = JUtil.getTextView(context, llPopupContent, "成员类型", "", true, () -> {
                    if (ValidateUtil.isListValid(relateTypeEnum)) {
                        String[] ss = DataHandleUtil.list2StringArray(relateTypeEnum);
                        int checkedPosition = SelectorUtil.getCheckedPosition(tvType.getText().toString(), ss);
                        SelectorUtil.showSingleSelector(fragment().context, "请选择", ss, null, checkedPosition, true, (which, text) -> {
                            tvType.setText(text);
                            // Changing the type clears any picked members, so ids picked under one
                            // type are not sent with another.
                            tvType.setTag(relateTypeEnum.get(which).getValue());
                            fragment().tvMembers.setText("");
                            fragment().tvMembers.setTag(null);
                        });
                    } else UiUtils.showKnowPopup(memberPopup().fragment().context, "查无数据");
                });
                // Assigns the fragment field, so each new AddMemberPopup replaces the view that
                // onActivityResult writes to.
                tvMembers = JUtil.getTextView(context, llPopupContent, "成员", "", true, () -> {
                    if (tvType.getTag() == null) UiUtils.showKnowPopup(fragment().context, "请先选择成员类型");
                    else {
                        // The cast requires the stored value to be an Integer. Values 1 to 5
                        // choose the picker as labelled; any other value does nothing.
                        int tag = (int) tvType.getTag();
                        switch (tag) {
                            case 1://年级
                                selectGrade();
                                break;
                            case 2://行政班
                                selectAdminClass();
                                break;
                            case 3://走班
                                selectWalkClass();
                                break;
                            case 4://学生
                                selectStu();
                                break;
                            case 5://教师
                                selectTeacher();
                                break;
                        }
                    }
                });
            }

            /**
             * The current names and ids are passed as defaults so the picker reopens with the
             * previous choice. The callback writes names to the text and ids to the tag, as the
             * grade, admin-class and student pickers also do.
             */
            private void selectWalkClass() {
                String defaultName = tvMembers.getText().toString();
                String defaultId = tvMembers.getTag() == null ? "" : tvMembers.getTag().toString();
                SelectorUtil.selectWalkClass(context, false, defaultName, defaultId, (ids, value) -> {
                    fragment().tvMembers.setText(value);
                    fragment().tvMembers.setTag(ids);
                });
            }

            private void selectAdminClass() {
                String defaultName = tvMembers.getText().toString();
                String defaultId = tvMembers.getTag() == null ? "" : tvMembers.getTag().toString();
                SelectorUtil.selectAdminClass(context, false, defaultName, defaultId, (ids, value) -> {
                    fragment().tvMembers.setText(value);
                    fragment().tvMembers.setTag(ids);
                });
            }

            /**
             * Unlike the other pickers, no callback is given; the fragment is passed instead, and
             * onActivityResult fills tvMembers from the name and id extras. The tag cast requires
             * the stored ids to be a String.
             */
            private void selectTeacher() {
                String tag = tvMembers.getTag() == null ? "" : (String) tvMembers.getTag();
                SelectorUtil.selectTeacherForFragment(fragment(), tag, false, 0, null);
            }

            private void selectStu() {
                // The tag is cast to String here too, so the stored ids must be a String.
                String tag = tvMembers.getTag() == null ? "" : (String) tvMembers.getTag();
                SelectorUtil.selectStudent(context, false, tvMembers.getText().toString(), tag, 0, (ids, value) -> {
                    fragment().tvMembers.setText(value);
                    fragment().tvMembers.setTag(ids);
                });
            }

            private void selectGrade() {
                String defaultName = tvMembers.getText().toString();
                String defaultId = tvMembers.getTag() == null ? "" : tvMembers.getTag().toString();
                SelectorUtil.selectGrade(context, false, defaultName, defaultId, (ids, value) -> {
                    fragment().tvMembers.setText(value);
                    fragment().tvMembers.setTag(ids);
                });
            }

            @Override
            protected int getImplLayoutId() {
                return R.layout.popup_common_need_set_max_height;
            }

            private EditMemberPopup memberPopup() {
                return EditMemberPopup.this;
            }
        }

        private OnlineCourseClassManageFragment fragment() {//反向获取的外部类
            return OnlineCourseClassManageFragment.this;
        }
    }

    /**
     * Handles the teacher picker's result: on RESULT_OK with an intent, name goes to tvMembers'
     * text and id to its tag. requestCode is not checked, so any such result lands in tvMembers,
     * which must already have been built by an AddMemberPopup. The intent parameter shadows the
     * course field data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            String value = data.getStringExtra("name");
            String ids = data.getStringExtra("id");
            tvMembers.setText(value);
            tvMembers.setTag(ids);
        }
    }
}

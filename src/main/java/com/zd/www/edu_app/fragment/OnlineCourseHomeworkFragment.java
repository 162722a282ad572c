/*
 * Shows the homework list of one online course inside either the teaching or the studying course
 * screen, and lets users filter, publish, delete, edit, answer, check and add homework. Most
 * requests go through fields inherited from the base fragment: each action sets Req's data,
 * observable and cb, then calls startRequest. The list loads 50 rows per page into list, which the
 * adapter shares; FilterPopup writes the filter fields that getData sends. Results from the photo
 * picker, file picker and template screen come back through onActivityResult into views that the
 * most recently created EditHomeworkPopup stored in fragment fields.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerNormalActivity;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerWithTemplateActivity;
import com.zd.www.edu_app.activity.homework.HomeworkTemplateSettingActivity;
import com.zd.www.edu_app.activity.online_test.OnlineTestActivity;
import com.zd.www.edu_app.activity.online_test.PaperCorrectStuListActivity;
import com.zd.www.edu_app.activity.other_business.MyStudyCourseActivity;
import com.zd.www.edu_app.activity.other_business.MyTeachCourseActivity;
import com.zd.www.edu_app.activity.other_business.OnlineCourseHomeworkOrTestStuListActivity;
import com.zd.www.edu_app.adapter.OnlineCourseHomeworkListAdapter;
import com.zd.www.edu_app.bean.AnswerTemplate;
import com.zd.www.edu_app.bean.ClassBean;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.FileWithType;
import com.zd.www.edu_app.bean.HomeworkListItem;
import com.zd.www.edu_app.bean.HomeworkOrTestAnswerContent;
import com.zd.www.edu_app.bean.HomeworkOrTestContent;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OnlineCourseCheckListItem;
import com.zd.www.edu_app.bean.OnlineCourseHomework;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectOnlineTestPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//在线课程：作业
@SuppressLint("InflateParams")
public class OnlineCourseHomeworkFragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate {

    /**
     * Read back in onCreateView from the arguments. isMeManage picks the host activity, the list
     * endpoint and whether the publish and belong filters are sent. canManage decides whether the
     * add button shows, and both flags go to the adapter.
     */
    private boolean
            isMeManage = false,//是否是我管理的课程
            canManage = false;//是否有管理权限
    /**
     * Next page to request. It starts at 1, is reset by refreshData and advances only after a page
     * comes back with rows.
     */
    private int currentPage = 1;
    /**
     * Created in initRecyclerView, so getData's callback must not run before the view is built.
     */
    private OnlineCourseHomeworkListAdapter adapter;
    /**
     * Backing list handed to the adapter. getData clears it on page 1 and appends later pages, and
     * item clicks index into it by adapter position.
     */
    private List<OnlineCourseHomework> list = new ArrayList<>();
    /**
     * Kept so that onActivityResult can reload the check list when a correction page opened from
     * it returns with request code 2048.
     */
    private ClassCheckListPopup classCheckListPopup;

    /**
     * These four views belong to the latest EditHomeworkPopup but are held by the fragment,
     * because onActivityResult and addAttrItem run on the fragment and must reach them.
     */
    private ScrollView scrollView;
    private LinearLayout llAttachment;
    private TextView tvAnswerTemplate;
    private BGASortableNinePhotoLayout snpl;

    /**
     * Filter values set by FilterPopup and sent by getData; null means no filter. homeworkType
     * uses 1 for ordinary homework, 2 for homework with an answer template and 3 for homework that
     * references an online test paper.
     */
    private Integer homeworkType;
    private IdNameBean belongTypeBean, publishBean;
    private String searchName;
    /**
     * Options for the belong and publish filters. Each first entry has a null id, so choosing 全部
     * sends null for that filter.
     */
    private List<IdNameBean>
            listBelongType = new ArrayList<IdNameBean>() {{
        add(new IdNameBean(null, "全部"));
        add(new IdNameBean(1, "课程"));
        add(new IdNameBean(2, "章节"));
        add(new IdNameBean(3, "教案"));
    }},
            listPublish = new ArrayList<IdNameBean>() {{
        add(new IdNameBean(null, "全部"));
        add(new IdNameBean(1, "是"));
        add(new IdNameBean(0, "否"));
    }};
    /**
     * Course shown on this screen, taken from the host activity. It supplies the course and class
     * ids for the requests here.
     */
    private OnlineCourseListItem data;
    /**
     * Classes of the course, loaded once by getClassOptions. The field stays null until that
     * request succeeds, so the class pickers report that no classes exist before then.
     */
    private List<IdNameBean> classes;
    /**
     * Paths of the attachment rows in the edit popup, added and removed together with the rows. It
     * is cleared each time an edit popup is created.
     */
    private List<String> listAttachment = new ArrayList<>();

    public OnlineCourseHomeworkFragment() {
    }

    /**
     * The flags arrive only through this constructor, which also keeps them in the arguments, so
     * that a fragment the system re-creates reads them back. The no-argument constructor leaves
     * both false.
     */
    @SuppressLint("ValidFragment")
    public OnlineCourseHomeworkFragment(boolean isMeManage, boolean canManage) {
        this.isMeManage = isMeManage;
        this.canManage = canManage;
        // The keys must match the ones read in onCreateView.
        Bundle args = new Bundle();
        args.putBoolean("isMeManage", isMeManage);
        args.putBoolean("canManage", canManage);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_recyclerview_2btn, container, false);
        // The arguments override the fields, so a fragment re-created through the no-argument
        // constructor still gets the flags it was first built with.
        if (getArguments() != null) {
            isMeManage = getArguments().getBoolean("isMeManage");
            canManage = getArguments().getBoolean("canManage");
        }
        // The cast follows isMeManage, so the fragment must sit in MyTeachCourseActivity when
        // managing and in MyStudyCourseActivity otherwise. Any other host throws
        // ClassCastException, and a detached fragment fails requireNonNull.
        data = isMeManage ?
                ((MyTeachCourseActivity) Objects.requireNonNull(getActivity())).data :
                ((MyStudyCourseActivity) Objects.requireNonNull(getActivity())).data;
        // Views must exist before getData, because its callback fills the adapter and may show the
        // empty layout.
        initView(view);
        getData();
        // Class options load alongside the list. Only the edit, copy and class pickers read them.
        getClassOptions();
        return view;
    }

    //获取该课程下的班级
    private void getClassOptions (){
        // Builds its own request object from the login data instead of using Req, so this call
        // leaves untouched the request fields that getData has just set.
        DcReq DcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey());
        JSONObject object = new JSONObject();
        object.put("courseId", data.getId());
        DcReq.setData(object);
        // Errors, a non-zero code and parse exceptions are all dropped without notice, which
        // leaves classes as it was.
        RetrofitManager.builder().getService()
                .selCourseClass(DcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        try {
                            if (rsp.getRsphead().getCode() == 0) {
                                classes = JSONUtils.toList4Values(rsp, IdNameBean.class);
                            }
                        } catch (Exception ignore) {
                        }
                    }
                });

    }

    private void initView(View view) {
        // The main button always opens the filter popup. The sub button, shown only to managers,
        // starts adding a homework. Both are handled in onClick.
        Button btnMain = view.findViewById(R.id.btn_main);
        btnMain.setText("检索");
        btnMain.setVisibility(View.VISIBLE);
        btnMain.setOnClickListener(this);
        Button btnSub = view.findViewById(R.id.btn_sub);
        if (canManage) {
            btnSub.setText("新增作业");
            btnSub.setVisibility(View.VISIBLE);
            btnSub.setOnClickListener(this);
        } else {
            btnSub.setVisibility(View.GONE);
        }
        // refreshLayout is assigned inside initRefreshLayout, so that call has to come before its
        // layout is passed to initStatusLayout.
        initRefreshLayout(view);
        initRecyclerView(view);
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts from page 1. Load-more asks for the page that currentPage
        // already points at.
        refreshLayout.setOnRefreshListener(l -> refreshData());
        refreshLayout.setOnLoadMoreListener(l -> getData());
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the same list object that getData fills, so rows added there appear
        // after setNewData.
        adapter = new OnlineCourseHomeworkListAdapter(context,
                R.layout.item_online_course_homework,
                list, isMeManage, canManage);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // The position indexes the fragment's list, which the adapter shares, so the row and
            // the homework always match.
            OnlineCourseHomework data = list.get(position);
            switch (view1.getId()) {
                case R.id.btn_publish:
                    // The confirm text and the requested state both follow the current publish
                    // state: a published homework is offered withdrawal and sent false, and an
                    // unpublished one is sent true.
                    UiUtils.showConfirmPopup(context, "确定" + (data.isPublished() ? "撤销发布?" : "发布作业?"), () -> {
                        publishHomework(data.getId(), !data.isPublished());
                    });
                    break;
                case R.id.btn_answer:
                    //作答
                    goAnswerHomework(data);
                    break;
                case R.id.btn_view_my_answer:
                    viewHomeworkAnswer(data);
                    break;
                case R.id.btn_edit:
                    // The edit button and the detail text load the same homework and differ only
                    // in the edit flag, which the popup uses for its title, its editable fields
                    // and the submit button.
                    editHomework(data.getId(), true);
                    break;
                case R.id.btn_del:
                    UiUtils.showConfirmPopup(context, "确定删除该作业?", () -> {
                        delHomework(data.getId());
                    });
                    break;
                case R.id.btn_check:
                    // The popup is remembered so that a return with request code 2048 can refresh
                    // it.
                    classCheckListPopup = new ClassCheckListPopup(data);
                    UiUtils.showCustomPopup(context, classCheckListPopup);
                    break;
                case R.id.tv_detail:
                    editHomework(data.getId(), false);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //发布作业
    private void publishHomework(int id, boolean isPublish) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        // type carries the target state: true publishes and false withdraws.
        object.put("type", isPublish);
        Req.setData(object);
        // Data, observable and callback all go into the shared fields before startRequest is
        // called. The same order repeats in every method below that uses Req.
        observable = RetrofitManager.builder().getService().publishHomeWork(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloads from page 1 so that the changed state shows.
            refreshData();
        };
        startRequest(true);
    }

    //删除作业
    private void delHomework(int id) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().deleteHomeWork(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshData();
        };
        // The flag passed here is true, as for every single action; only getData passes false, and
        // only for page 1.
        startRequest(true);
    }

    //编辑作业
    private void editHomework(int id, boolean canEdit) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().editHomework4OnlineCourseManage(Req);
        cb = rsp -> {
            // The callback turns the response value into the homework and opens the popup already
            // filled with it.
            HomeworkOrTestContent homework = JSONUtils.toObject4Value(rsp, HomeworkOrTestContent.class);
            UiUtils.showCustomPopup(context, new EditHomeworkPopup(homework, canEdit));
        };
        startRequest(true);
    }

    //查看作业答案
    private void viewHomeworkAnswer(OnlineCourseHomework data) {
        int id = data.getId();
        int type = data.getHomework_type();
        Integer answerId = data.getHomeworkAnswerId();
        // Users who can no longer answer open the answer screens read-only.
        boolean onlyView = !data.isCanAnswer();
        // Test-paper homework goes straight to the test screen with the stored answer id and
        // viewDetail set, with no request here.
        if (type == 3) {
            Intent intent = new Intent(context, OnlineTestActivity.class);
            intent.putExtra("from", "online_course");
            intent.putExtra("title", data.getQuestion_test_name());
            intent.putExtra("viewDetail", true);
            intent.putExtra("testAnswerId", answerId);
            startActivity(intent);
        } else {
            // Types 1 and 2 first fetch the stored answer. The callback serialises it back to JSON
            // for the answer screen, using request code 600 for ordinary homework and 500 for
            // template homework. Any other type opens nothing.
            JSONObject object = new JSONObject();
            object.put("homeworkId", id);
            object.put("answerId", answerId);
            Req.setData(object);
            observable = RetrofitManager.builder().getService().viewHomeworkAnswer4OnlineCourse(Req);
            cb = rsp -> {
                Intent intent = new Intent();
                switch (type) {
                    case 1:
                        HomeworkOrTestAnswerContent homeworkOrTestAnswerContent = JSONUtils.toObject4Value(rsp, HomeworkOrTestAnswerContent.class);
                        intent.putExtra("answer_json", JSON.toJSONString(homeworkOrTestAnswerContent));
                        intent.putExtra("from", "");
                        intent.putExtra("test_id", id);
                        intent.putExtra("only_view", onlyView);
                        intent.putExtra("from_online_course", true);
                        intent.putExtra("isChecker", false);
                        intent.setClass(context, HomeworkAnswerNormalActivity.class);
                        startActivityForResult(intent, 600);
                        break;
                    case 2:
                        HomeworkOrTestAnswerContent homeworkOrTestAnswerContent2 = JSONUtils.toObject4Value(rsp, HomeworkOrTestAnswerContent.class);
                        intent.putExtra("answer_json", JSON.toJSONString(homeworkOrTestAnswerContent2));
                        intent.putExtra("test_id", id);
                        intent.putExtra("from_online_course", true);
                        intent.putExtra("isChecker", false);
                        intent.putExtra("only_view", onlyView);
                        intent.setClass(context, HomeworkAnswerWithTemplateActivity.class);
                        startActivityForResult(intent, 500);
                        break;
                }
            };
            startRequest(true);
        }
    }

    //作答作业
    private void goAnswerHomework(OnlineCourseHomework data) {
        int id = data.getId();
        int type = data.getHomework_type();
        // Taken from canAnswer, so the answer screens can also open read-only from the answer
        // button.
        boolean onlyView = !data.isCanAnswer();
        // For test-paper homework the homework id goes out as testId, together with the course's
        // class id.
        if (type == 3) {
            Intent intent = new Intent(context, OnlineTestActivity.class);
            intent.putExtra("from", "online_course");
            intent.putExtra("belongHomework", true);
            intent.putExtra("classId", this.data.getClassId());
            intent.putExtra("testId", data.getId());
            intent.setClass(context, OnlineTestActivity.class);
            startActivityForResult(intent, 1);
        } else {
            // Other types fetch an editable answer for this homework and the course's class. Types
            // 1 and 2 then open the ordinary or the template answer screen with that JSON.
            JSONObject object = new JSONObject();
            object.put("homeworkId", id);
            object.put("classId", this.data.getClassId());
            Req.setData(object);
            observable = RetrofitManager.builder().getService().editHomeworkAnswer4OnlineCourse(Req);
            cb = rsp -> {
                HomeworkOrTestAnswerContent homeworkOrTestAnswerContent = JSONUtils.toObject4Value(rsp, HomeworkOrTestAnswerContent.class);
                Intent intent = new Intent();
                switch (type) {
                    case 1:
                        intent.putExtra("answer_json", JSON.toJSONString(homeworkOrTestAnswerContent));
                        intent.putExtra("test_id", id);
                        intent.putExtra("onlineCourseClassId", this.data.getClassId());
                        intent.putExtra("only_view", onlyView);
                        intent.putExtra("from_online_course", true);
                        intent.putExtra("isChecker", false);
                        intent.setClass(context, HomeworkAnswerNormalActivity.class);
                        startActivityForResult(intent, 600);
                        break;
                    case 2:
                        intent.putExtra("answer_json", JSON.toJSONString(homeworkOrTestAnswerContent));
                        intent.putExtra("test_id", id);
                        intent.putExtra("onlineCourseClassId", this.data.getClassId());
                        intent.putExtra("only_view", onlyView);
                        intent.putExtra("from_online_course", true);
                        intent.putExtra("isChecker", false);
                        intent.setClass(context, HomeworkAnswerWithTemplateActivity.class);
                        startActivityForResult(intent, 500);
                        break;
                }
            };
            startRequest(true);
        }
    }

    private void refreshData() {
        // Also clears the end-of-data mark set when a later page came back empty, so that
        // load-more works again.
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getData();
    }

    private void getData() {
        JSONObject object = new JSONObject();
        // Managers query by the course's own id on the manager list endpoint. Other users send
        // getCourseId() on their own list endpoint.
        object.put("courseId", isMeManage ? data.getId() : data.getCourseId());
        object.put("classId", data.getClassId());
        object.put("homeworkType", homeworkType);
        // Fixed pages of 50 rows. For example, after pages 1 and 2 each returned rows, the next
        // load-more sends pageNumber 3.
        object.put("pageSize", 50);
        object.put("pageNumber", currentPage);
        object.put("keyword", searchName);
        // The publish and belong filters exist only in the manager view, so they are sent only
        // there.
        if (isMeManage) {
            object.put("published", publishBean == null ? null : publishBean.getId());
            object.put("belongType", belongTypeBean == null ? null : belongTypeBean.getId());
        }
        Req.setData(object);
        observable = isMeManage ?
                RetrofitManager.builder().getService().homeWorkList(Req) :
                RetrofitManager.builder().getService().myHomeWorkList(Req);
        cb = rsp -> {
            List<OnlineCourseHomework> l =
                    JSONUtils.toList4Rows(rsp, OnlineCourseHomework.class);
            // A non-empty page replaces the rows on page 1 or is appended on later pages, then
            // currentPage advances. An empty first page shows the empty layout; an empty later
            // page only marks the end of the data.
            if (ValidateUtil.isListValid(l)) {
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(l);
                adapter.setNewData(list);
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // Passes false only when loading page 1, and true for load-more pages.
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; this switch only adds the two buttons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_main:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_sub:
                // Position 0 opens an empty EditHomeworkPopup for a new homework. Position 1
                // copies a homework from the homework library.
                String[] data = {"新建作业", "从作业库复制"};
                SelectorUtil.showSingleSelector(
                        context,
                        "请选择新增作业方式",
                        data, null,
                        -1, true,
                        (position1, value) -> {
                            switch (position1) {
                                case 0:
                                    UiUtils.showCustomPopup(context, new EditHomeworkPopup(null, true));
                                    break;
                                case 1:
                                    UiUtils.showCustomPopup(context, new SelectHomeworkFromLibPopup());
                                    break;
                            }
                        });
                break;
        }
    }

    //自定义条件筛选
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llContent;
        private EditText etName;
        private TextView tvType, tvBelong, tvPublish;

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
            // Confirming reads the keyword, closes the popup and reloads from page 1. The type,
            // belong and publish choices are written to the fragment fields as soon as they are
            // picked, so they stay even if the popup is closed without confirming.
            llContent = JUtil.setBaseViews(this, "请检索",
                    "确定", () -> {
                        searchName = etName.getText().toString();
                        dismiss();
                        refreshData();
                    });
            tvType = JUtil.getTextView(context, llContent, "作业类型",
                    getHomeworkType(),
                    false, () -> {
                        // The position maps straight to homeworkType: 0 (全部) gives null and 1 to 3
                        // give the same number, so picking 带模板作业 at position 2 sends homeworkType
                        // 2.
                        String[] data = new String[]{"全部", "普通作业", "带模板作业", "引用网上试卷"};
                        int position = SelectorUtil.getCheckedPosition(tvType.getText().toString(), data);
                        SelectorUtil.showSingleSelector(
                                context,
                                "请选择",
                                data, null,
                                position, true,
                                (position1, value) -> {
                                    tvType.setText(value);
                                    homeworkType = position1 == 0 ? null : position1;
                                });
                    });
            // Prefilled with the last keyword, so reopening the filter shows the current search.
            etName = JUtil.getEditText(context, llContent, "作业说明",
                    searchName, false);
            // The belong and publish rows are built only for managers. Their pickers read tvBelong
            // and tvPublish, which stay null otherwise.
            if (isMeManage) {
                tvBelong = JUtil.getTextView(context, llContent, "归属",
                        belongTypeBean == null ? "全部" : belongTypeBean.getName(),
                        false, this::selectBelongType);
                tvPublish = JUtil.getTextView(context, llContent, "是否发布",
                        publishBean == null ? "全部" : publishBean.getName(),
                        false, this::selectPublish);
            }
        }

        /**
         * These labels must equal the entries of the type picker array, because getCheckedPosition
         * matches the shown text. An unknown number falls back to 全部.
         */
        private String getHomeworkType() {
            if (homeworkType == null) {
                return "全部";
            } else {
                switch (homeworkType) {
                    case 1:
                        return "普通作业";
                    case 2:
                        return "带模板作业";
                    case 3:
                        return "引用网上试卷";
                    default:
                        return "全部";
                }
            }
        }

        //选择归属类型
        private void selectBelongType() {
            // The picker array comes from listBelongType, so position1 indexes the same list and
            // the chosen bean carries the id that getData sends.
            String[] data = DataHandleUtil.list2StringArray(listBelongType);
            int position = SelectorUtil.getCheckedPosition(tvBelong.getText().toString(), data);
            SelectorUtil.showSingleSelector(
                    context,
                    "请选择",
                    data, null,
                    position, true,
                    (position1, value) -> {
                        tvBelong.setText(value);
                        belongTypeBean = listBelongType.get(position1);
                    });
        }

        //选择作业是否已经发布
        private void selectPublish() {
            // The chosen bean's id goes out as published: null for all, 1 for published and 0 for
            // unpublished.
            String[] data = DataHandleUtil.list2StringArray(listPublish);
            int position = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), data);
            SelectorUtil.showSingleSelector(
                    context,
                    "请选择",
                    data, null,
                    position, true,
                    (position1, value) -> {
                        tvPublish.setText(value);
                        publishBean = listPublish.get(position1);
                    });
        }

    }

    //新建、修改或查看作业
    public class EditHomeworkPopup extends BottomPopupView {
        private TextView tvClass, tvHomeworkType,
                tvContinuousNumber, tvOnlineTest, tvHint;
        private EditText etContent;
        private LinearLayout llTemplate, llContinuousNumber,
                llOnlineTest, llImageWhole, llAttachmentWhole;
        /**
         * Null when adding a new homework. Otherwise it holds the loaded homework, which also
         * fixes class and type and makes submit update rather than save.
         */
        private HomeworkOrTestContent homework;
        private boolean canEdit;
        /**
         * Filled by handleFiles at submit time: local files still to upload and files already on
         * the server, each tagged as image or attachment.
         */
        private List<FileWithType>
                listFiles2Upload = new ArrayList<>(),
                listFilesInServer = new ArrayList<>();
        /**
         * Number of uploads still waiting for their callback. The homework is submitted when it
         * reaches zero.
         */
        private int uploadCount;

        public EditHomeworkPopup(HomeworkOrTestContent homework, boolean canEdit) {
            super(context);
            this.homework = homework;
            this.canEdit = canEdit;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_homework_4_online_course;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height, for example 1800 px on a window 2000 px
            // tall.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            // The title follows the two constructor inputs: no homework means new, otherwise edit
            // or a read-only detail view.
            tvTitle.setText(homework == null ? "新建作业" : (canEdit ? "修改作业" : "作业详情"));
            // Clears what an earlier popup left behind, because these lists live longer than each
            // popup.
            listAttachment.clear();
            listFilesInServer.clear();
            // scrollView and the attachment, template and photo views are stored in fragment
            // fields, so that results from the file picker, the template screen and the photo
            // picker reach this popup.
            scrollView = findViewById(R.id.scrollView);
            tvClass = findViewById(R.id.tv_class);
            tvClass.setOnClickListener(view -> selectClass());
            tvHomeworkType = findViewById(R.id.tv_homework_type);
            tvHomeworkType.setOnClickListener(view -> selectHomeworkType());
            llOnlineTest = findViewById(R.id.ll_online_test);
            tvOnlineTest = findViewById(R.id.tv_online_test);
            tvOnlineTest.setOnClickListener(view -> selectTest());
            llTemplate = findViewById(R.id.ll_template);
            tvAnswerTemplate = findViewById(R.id.tv_answer_template);
            tvAnswerTemplate.setOnClickListener(view -> selectTemplate());
            llContinuousNumber = findViewById(R.id.ll_continuous_number);
            tvContinuousNumber = findViewById(R.id.tv_continuous_number);
            tvContinuousNumber.setOnClickListener(view -> selectContinuousNumber());
            etContent = findViewById(R.id.et);
            // Read-only mode disables the text, hides the hint, the add-attachment and submit
            // buttons, and makes the photo grid non-editable. The pickers check canEdit
            // themselves.
            etContent.setEnabled(canEdit);
            tvHint = findViewById(R.id.tv_hint);
            tvHint.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            llAttachmentWhole = findViewById(R.id.ll_attachment_whole);
            llAttachment = findViewById(R.id.ll_attachment);
            View btnAddAttachment = findViewById(R.id.btn_add_attachment);
            btnAddAttachment.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            // Uses request code 666; onActivityResult turns each returned path into an attachment
            // row.
            btnAddAttachment.setOnClickListener(v ->
                    FileUtils.selectFileByExplorerForFragment(context, OnlineCourseHomeworkFragment.this,
                            true, 666));
            llImageWhole = findViewById(R.id.ll_image_whole);
            snpl = findViewById(R.id.snpl);
            // The fragment is the photo grid's delegate, so adding photos starts the picker from
            // the fragment and the result lands in onActivityResult.
            snpl.setDelegate(OnlineCourseHomeworkFragment.this);
            snpl.setEditable(canEdit);
            View btnSubmit = findViewById(R.id.btn_submit);
            btnSubmit.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            btnSubmit.setOnClickListener(view -> {
                // A class is required only for new homework. An existing homework already carries
                // its class ids from setHomeworkDetail.
                if (tvClass.getTag() == null && homework == null) {
                    UiUtils.showKnowPopup(context, "关联班级不能为空");
                } else if (TextUtils.isEmpty(tvHomeworkType.getText())) {
                    UiUtils.showKnowPopup(context, "作业类型不能为空");
                } else {
                    // toString lets this match both the String tag set by the type picker and the
                    // Integer tag set from a loaded homework.
                    switch (tvHomeworkType.getTag().toString()) {
                        case "1":
                            // Types 1 and 2 need at least one photo or attachment row. Type 2 also
                            // needs a template, and type 3 needs a chosen test paper. A failed
                            // check returns without submitting.
                            if (!ValidateUtil.isListValid(snpl.getData()) && llAttachment.getChildCount() == 0) {
                                UiUtils.showKnowPopup(context, "图片作业或附件作业至少要上传一个。");
                                return;
                            }
                            break;
                        case "2":
                            if (!ValidateUtil.isListValid(snpl.getData()) && llAttachment.getChildCount() == 0) {
                                UiUtils.showKnowPopup(context, "图片作业或附件作业至少要上传一个。");
                                return;
                            }
                            if (!ValidateUtil.isStringValid(tvAnswerTemplate.getTag().toString())) {
                                UiUtils.showKnowPopup(context, "答题模板不能为空");
                                return;
                            }
                            break;
                        case "3":
                            if (!ValidateUtil.isStringValid(tvOnlineTest.getTag().toString())) {
                                UiUtils.showKnowPopup(context, "试卷库不能为空");
                                return;
                            }
                            break;
                    }
                    // The description is checked last, after the rules for each type.
                    if (TextUtils.isEmpty(etContent.getText())) {
                        UiUtils.showKnowPopup(context, "作业说明不能为空");
                    } else {
                        UiUtils.showConfirmPopup(context, "确定" + (homework == null ? "新增" : "修改") + "该作业？", () -> {
                            JSONObject object = new JSONObject();
                            // The course's own id is sent. id is added only when editing, matching
                            // submitHomework's choice between update and save.
                            object.put("online_course_id", data.getId());
                            if (homework != null) {
                                object.put("id", homework.getId());
                            }
                            // Comma-joined ids from the multi-selector for new homework, or the
                            // loaded class ids when editing.
                            object.put("online_class_ids", tvClass.getTag());
                            object.put("content", etContent.getText().toString());
                            String homeworkType = tvHomeworkType.getTag().toString();
                            object.put("homework_type", homeworkType);
                            switch (homeworkType) {
                                case "2":
                                    object.put("answer_template", tvAnswerTemplate.getTag().toString());
                                    // Sent as true only when the row reads 是, which is also the
                                    // default set when type 2 is picked.
                                    object.put("continuous_number",
                                            tvContinuousNumber.getText().toString().equals("是"));
                                    break;
                                case "3":
                                    object.put("question_test_id", tvOnlineTest.getTag().toString());
                                    object.put("question_test_name", tvOnlineTest.getText().toString());
                                    break;
                            }
                            // handleFiles must run first, because it splits the grid and the
                            // attachment rows into local and server files.
                            handleFiles();
                            // When local files exist, uploadFiles runs first and submits after all
                            // its callbacks are in. Otherwise the server file lists give the names
                            // and URLs directly.
                            if (ValidateUtil.isListValid(listFiles2Upload)) {
                                //存在需要上传的文件
                                uploadFiles(object);
                            } else {
                                object.put("image_name", getImageOrAttachmentNameOrUrl(true, true));
                                object.put("image_url", getImageOrAttachmentNameOrUrl(true, false));
                                object.put("attachment_name", getImageOrAttachmentNameOrUrl(false, true));
                                object.put("attachment_url", getImageOrAttachmentNameOrUrl(false, false));
                                submitHomework(object);
                            }
                        });
                    }
                }
            });
            if (homework != null) {
                setHomeworkDetail();
            }
        }

        //选择模板
        private void selectTemplate() {
            // Only an editable popup may change the template.
            if (!canEdit)
                return;
            Intent intent = new Intent(context, HomeworkTemplateSettingActivity.class);
            // The current template JSON goes to the template screen, which returns the new one
            // with request code 233. An untagged view sends an empty string.
            intent.putExtra("data", tvAnswerTemplate.getTag() == null ?
                    "" : tvAnswerTemplate.getTag().toString());
            OnlineCourseHomeworkFragment.this.startActivityForResult(intent, 233);
        }

        //选择 带模板的作业 是否可连填
        private void selectContinuousNumber() {
            // Only 是 and 否 are offered; submit compares the shown text with 是.
            String[] data = new String[]{"是", "否"};
            int position = SelectorUtil.getCheckedPosition(tvContinuousNumber.getText().toString(), data);
            SelectorUtil.showSingleSelector(
                    context,
                    "请选择",
                    data, null,
                    position, true,
                    (position1, value) -> tvContinuousNumber.setText(value));
        }

        //选择网上试卷
        private void selectTest() {
            if (!canEdit)
                return;
            UiUtils.showCustomPopup(
                    context,
                    new SelectOnlineTestPopup(context, tvOnlineTest.getTag().toString(), (tagValue, nameValue) -> {
                        tvOnlineTest.setText(nameValue);
                        tvOnlineTest.setTag(tagValue);
                    }));
        }

        //选择作业类型
        private void selectHomeworkType() {
            if (!canEdit)
                return;
            // The type is fixed once a homework exists.
            if (homework != null) {
                UiUtils.showKnowPopup(context, "作业类型不允许修改");
                return;
            }
            String[] data = new String[]{"普通作业", "带答题模板的作业", "引用网上试卷"};
            // The current text preselects the entry, so the labels here must match
            // getHomeworkTypeText.
            int position = SelectorUtil.getCheckedPosition(tvHomeworkType.getText().toString(), data);
            SelectorUtil.showSingleSelector(
                    context,
                    "请选择作业类型",
                    data, null,
                    position, true,
                    (position1, value) -> {
                        tvHomeworkType.setText(value);
                        // The tag stores the type number as text: position 1, 带答题模板的作业, becomes
                        // "2".
                        tvHomeworkType.setTag((position1 + 1) + "");
                        llTemplate.setVisibility(position1 == 1 ? View.VISIBLE : View.GONE);
                        // Switching type resets the template, the continuous flag and the test
                        // paper, so no value chosen under another type is submitted.
                        tvAnswerTemplate.setText("");
                        tvAnswerTemplate.setTag("");
                        llContinuousNumber.setVisibility(position1 == 1 ? View.VISIBLE : View.GONE);
                        tvContinuousNumber.setText("是");
                        llOnlineTest.setVisibility(position1 == 2 ? View.VISIBLE : View.GONE);
                        tvOnlineTest.setText("");
                        tvOnlineTest.setTag("");
                        // Test-paper homework has no photos or attachments, so both sections are
                        // hidden and their contents cleared.
                        llImageWhole.setVisibility(position1 == 2 ? View.GONE : View.VISIBLE);
                        llAttachmentWhole.setVisibility(position1 == 2 ? View.GONE : View.VISIBLE);
                        if (position1 == 2) {
                            llAttachment.removeAllViews();
                            snpl.setData(new ArrayList<>());
                        }
                        // The hint shows only for types 1 and 2.
                        tvHint.setVisibility(position1 == 0 || position1 == 1 ? View.VISIBLE : View.GONE);
                    });
        }

        /**
         * Joins the names or paths of one kind of server file with commas and drops the last
         * comma. For example, server images a.png and b.png with isImage and isName true give
         * "a.png,b.png"; with no match the empty string comes back. It reads listFilesInServer, so
         * handleFiles must run first.
         */
        private String getImageOrAttachmentNameOrUrl(boolean isImage, boolean isName) {
            StringBuilder name = new StringBuilder();
            if (ValidateUtil.isListValid(listFilesInServer)) {
                for (int i = 0; i < listFilesInServer.size(); i++) {
                    FileWithType fileWithType = listFilesInServer.get(i);
                    String fileType = fileWithType.getFileType();
                    if (isImage && fileType.equals("image")) {
                        name.append(isName ? fileWithType.getFileName() : fileWithType.getFilePath());
                        name.append(",");
                    }
                    if (!isImage && fileType.equals("attachment")) {
                        name.append(isName ? fileWithType.getFileName() : fileWithType.getFilePath());
                        name.append(",");
                    }
                }
            }
            String temp = name.toString();
            return ValidateUtil.isStringValid(temp) ?
                    temp.substring(0, temp.length() - 1) : temp;
        }

        //设置作业详情
        private void setHomeworkDetail() {
            // The class ids go into the tag, which satisfies the submit check and is sent back
            // unchanged.
            tvClass.setText(homework.getOnline_class_names());
            tvClass.setTag(homework.getOnline_class_ids());
            etContent.setText(homework.getContent());

            List<HomeworkOrTestContent.ImageListBean> imageList = homework.getImageList();
            if (ValidateUtil.isListValid(imageList)) {
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    HomeworkOrTestContent.ImageListBean imageListDTO = imageList.get(i);
                    // Server paths are prefixed with DOWNLOAD_URL so the grid can load them.
                    // handleFiles strips the prefix again, and a result that does not start with /
                    // counts as a file already on the server.
                    images.add(ConstantsData.DOWNLOAD_URL + imageListDTO.getFilePath());
                }
                snpl.setData(images);
            }

            List<HomeworkOrTestContent.AttachmentListBean> attachmentList = homework.getAttachmentList();
            if (ValidateUtil.isListValid(attachmentList)) {
                for (int i = 0; i < attachmentList.size(); i++) {
                    HomeworkOrTestContent.AttachmentListBean attachmentListDTO = attachmentList.get(i);
                    String filePath = attachmentListDTO.getFilePath();
                    String fileName = attachmentListDTO.getFileName();
                    View itemView = getLayoutInflater().inflate(R.layout.item_homework_attachment_in_detail, null);
                    TextView name = itemView.findViewById(R.id.tv_att_name);
                    name.setText(fileName);
                    // The tag holds the server path, which handleFiles reads back and which
                    // preview and download use too.
                    name.setTag(filePath);
                    View btnRemove = itemView.findViewById(R.id.iv_att_remove);
                    // Removal is offered only in edit mode. Removing a row drops it from both the
                    // layout and listAttachment.
                    btnRemove.setVisibility(canEdit ? View.VISIBLE : View.GONE);
                    btnRemove.setOnClickListener(view -> {
                        llAttachment.removeView(itemView);
                        listAttachment.remove(filePath);
                    });
                    itemView.findViewById(R.id.iv_att_preview).setOnClickListener(view -> FileUtils.previewFile(context, filePath, null));
                    itemView.findViewById(R.id.iv_att_download).setOnClickListener(view -> UploadUtils.downloadSingleFileWithoutHandle(context, fileName, filePath));
                    llAttachment.addView(itemView);
                    listAttachment.add(attachmentListDTO.getFilePath());
                }
            }

            Integer homeworkType = homework.getHomework_type();
            // Here the tag is the Integer type, unlike the String tag set by the type picker;
            // submit compares them through toString.
            tvHomeworkType.setTag(homeworkType);
            tvHomeworkType.setText(getHomeworkTypeText(homeworkType));
            // Type 1 needs no extra rows. Type 2 shows the template, marked 已设置 with its JSON in
            // the tag when one exists, plus the continuous flag. Type 3 shows the test paper and
            // hides the photo, attachment and hint sections.
            switch (homeworkType) {
                case 2:
                    llTemplate.setVisibility(View.VISIBLE);
                    List<AnswerTemplate> listTemplate = homework.getAnswerTemplateVoList();
                    if (ValidateUtil.isListValid(listTemplate)) {
                        tvAnswerTemplate.setText("已设置");
                        tvAnswerTemplate.setTag(JSON.toJSONString(listTemplate));
                    }
                    llContinuousNumber.setVisibility(View.VISIBLE);
                    tvContinuousNumber.setText(homework.isContinuous_number() ? "是" : "否");
                    break;
                case 3:
                    llOnlineTest.setVisibility(View.VISIBLE);
                    tvOnlineTest.setText(homework.getQuestion_test_name());
                    tvOnlineTest.setTag(homework.getQuestion_test_id() + "");
                    llImageWhole.setVisibility(View.GONE);
                    llAttachmentWhole.setVisibility(View.GONE);
                    tvHint.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Same labels as the type picker array, so getCheckedPosition can find the loaded type.
         * Unknown types give an empty string.
         */
        private String getHomeworkTypeText(Integer type) {
            switch (type) {
                case 1:
                    return "普通作业";
                case 2:
                    return "带答题模板的作业";
                case 3:
                    return "引用网上试卷";
            }
            return "";
        }

        //处理文件
        private void handleFiles() {
            // Both lists are rebuilt from the views on every submit, so rows removed since the
            // last attempt drop out.
            listFiles2Upload.clear();
            listFilesInServer.clear();
            ArrayList<String> data = snpl.getData();
            if (ValidateUtil.isListValid(data)) {
                for (int i = 0; i < data.size(); i++) {
                    String temp = data.get(i);
                    // For example, a grid entry made of DOWNLOAD_URL plus upload/a.png becomes
                    // upload/a.png, is named a.png and counts as a server file, while a picked
                    // /sdcard/b.jpg keeps its path and is queued for upload.
                    String filePath = temp.replace(ConstantsData.DOWNLOAD_URL, "");
                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                    FileWithType fileWithType = new FileWithType();
                    fileWithType.setFilePath(filePath);
                    fileWithType.setFileName(fileName);
                    fileWithType.setFileType("image");
                    if (filePath.startsWith("/")) {
                        //带“/”说明是本地文件，需要上传的
                        listFiles2Upload.add(fileWithType);
                    } else {
                        //否则是服务器上文件，不需要上传
                        listFilesInServer.add(fileWithType);
                    }
                }
            }
            // Attachment rows carry their path in the name tag: server paths from
            // setHomeworkDetail and local paths from addAttrItem.
            if (llAttachment.getChildCount() > 0) {
                for (int i = 0; i < llAttachment.getChildCount(); i++) {
                    View itemView = llAttachment.getChildAt(i);
                    TextView name = itemView.findViewById(R.id.tv_att_name);
                    String fileName = name.getText().toString();
                    String filePath = name.getTag().toString();
                    FileWithType fileWithType = new FileWithType();
                    fileWithType.setFilePath(filePath);
                    fileWithType.setFileName(fileName);
                    fileWithType.setFileType("attachment");
                    if (filePath.startsWith("/")) {
                        //在本地，需要先上传
                        listFiles2Upload.add(fileWithType);
                    } else {
                        //不需要上传
                        listFilesInServer.add(fileWithType);
                    }
                }
            }
        }

        //选择班级
        private void selectClass() {
            // Classes are fixed after creation. New homework needs the course classes loaded by
            // getClassOptions.
            if (!canEdit)
                return;
            if (homework != null) {
                UiUtils.showKnowPopup(context, "关联班级不可修改");
                return;
            }
            if (ValidateUtil.isListValid(classes)) {
                SelectorUtil.showMultiSelector(
                        context,
                        "请选择",
                        classes,
                        tvClass.getText().toString(),
                        (ids, values) -> {
                            // The names are shown and the ids are kept in the tag for submit. The
                            // current text preselects entries when the picker reopens.
                            tvClass.setText(values);
                            tvClass.setTag(ids);
                        });
            } else {
                UiUtils.showInfo(context, "查无班级");
            }
        }

        //上传选中的文件
        private void uploadFiles(JSONObject object) {
            // Starts one upload per local file at once. Each callback appends the file's name and
            // URL to the builders of its kind in the same step, so names and URLs stay paired even
            // if callbacks arrive out of order.
            UiUtils.startLoading(context, "正在上传文件...");
            StringBuilder
                    imageFileNames = new StringBuilder(),
                    imageDownloadUrls = new StringBuilder(),
                    attachmentFileNames = new StringBuilder(),
                    attachmentDownloadUrls = new StringBuilder();
            // The counter is set to the number of uploads before any of them starts. The callback
            // that brings it to zero builds the request.
            uploadCount = listFiles2Upload.size();
            for (int i = 0; i < listFiles2Upload.size(); i++) {
                FileWithType fileWithType = listFiles2Upload.get(i);
                String fileName = fileWithType.getFileName();
                String filePath = fileWithType.getFilePath();
                String fileType = fileWithType.getFileType();
                UploadUtils.uploadSingleFileWithoutLoading(context, filePath, downloadUrl -> {
                    if (fileType.equals("image")) {
                        imageFileNames.append(fileName).append(",");
                        imageDownloadUrls.append(downloadUrl).append(",");
                    } else if (fileType.equals("attachment")) {
                        attachmentFileNames.append(fileName).append(",");
                        attachmentDownloadUrls.append(downloadUrl).append(",");
                    }
                    uploadCount -= 1;
                    if (uploadCount == 0) {
                        String imageNames = imageFileNames.toString();
                        String imageUrls = imageDownloadUrls.toString();
                        String attachmentUrls = attachmentDownloadUrls.toString();
                        String attachmentNames = attachmentFileNames.toString();
                        String inServerImageNames, inServerImageUrls, inServerAttachmentUrls;
                        inServerImageNames = inServerImageUrls = inServerAttachmentUrls = "";
                        StringBuilder inServerAttachmentNames = new StringBuilder();
                        // Server files are merged only when editing. Their entries keep a trailing
                        // comma so the new names can follow; for example, server image a.png plus
                        // uploaded b.png gives image_name "a.png,b.png".
                        if (homework != null && ValidateUtil.isListValid(listFilesInServer)) {
                            //修改
                            for (int i1 = 0; i1 < listFilesInServer.size(); i1++) {
                                FileWithType fileWithType1 = listFilesInServer.get(i1);
                                String fileName1 = fileWithType1.getFileName();
                                String filePath1 = fileWithType1.getFilePath();
                                if (fileWithType1.getFileType().equals("image")) {
                                    inServerImageNames += fileName1 + ",";
                                    inServerImageUrls += filePath1 + ",";
                                } else {
                                    inServerAttachmentNames.append(fileName1).append(",");
                                    inServerAttachmentUrls += filePath1 + ",";
                                }
                            }
                        }
                        object.put("image_name", inServerImageNames +
                                (ValidateUtil.isStringValid(imageNames) ? imageNames.substring(0, imageNames.length() - 1) : ""));
                        object.put("image_url", inServerImageUrls +
                                (ValidateUtil.isStringValid(imageUrls) ? imageUrls.substring(0, imageUrls.length() - 1) : ""));
                        object.put("attachment_name", inServerAttachmentNames +
                                (ValidateUtil.isStringValid(attachmentNames) ? attachmentNames.substring(0, attachmentNames.length() - 1) : ""));
                        object.put("attachment_url", inServerAttachmentUrls +
                                (ValidateUtil.isStringValid(attachmentUrls) ? attachmentUrls.substring(0, attachmentUrls.length() - 1) : ""));
                        // Loading stops before submitHomework starts its own request.
                        UiUtils.stopLoading();
                        submitHomework(object);
                    }
                });
            }
        }

        //提交作业
        private void submitHomework(JSONObject object) {
            Req.setData(object);
            // New homework is saved and loaded homework updated. On success the popup closes and
            // the list reloads from page 1.
            observable = homework == null ?
                    RetrofitManager.builder().getService().saveHomework4OnlineCourse(Req) :
                    RetrofitManager.builder().getService().updateHomework4OnlineCourse(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                dismiss();
                refreshData();
            };
            startRequest(true);
        }
    }

    //从我的作业库复制作业
    public class SelectHomeworkFromLibPopup extends BottomPopupView {
        /**
         * page is the next library page. typePosition is the chosen picker entry and type the
         * filter sent, null for position 0.
         */
        private int page = 1, typePosition = 0;
        private LinearLayout llPopupContainer;
        private Integer type = null;
        private LockTableView tableView;
        /**
         * Library rows shown in the table. The index the table click passes picks the homework
         * from this list.
         */
        private List<HomeworkListItem>
                list = new ArrayList<>();

        public SelectHomeworkFromLibPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_only_for_tableview;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The header button opens the type filter, and the first page loads right away.
            llPopupContainer = JUtil.setBaseViews(this, "选择作业",
                    "选择作业类型", this::selectHomeworkType);
            getHomeworkData();
        }

        private void getHomeworkData() {
            JSONObject object = new JSONObject();
            // No keyword is offered; only the type filter and paging are sent.
            object.put("keyword", null);
            object.put("homeworkType", type);
            object.put("pageSize", 50);
            object.put("pageNumber", page);
            Req.setData(object);
            observable = RetrofitManager.builder().getService().findMyHomeworkList(Req);
            cb = rsp -> {
                List<HomeworkListItem> resultList = JSONUtils.toList4Rows(rsp, HomeworkListItem.class);
                if (ValidateUtil.isListValid(resultList)) {
                    // Page 1 clears the list and builds the table with click and load-more
                    // callbacks. Later pages give the table the whole list again and finish
                    // loading. An empty first page shows 查无数据; an empty later page finishes
                    // loading with true.
                    if (page == 1)
                        list.clear();
                    list.addAll(resultList);
                    ArrayList<ArrayList<String>> tableData =
                            TableUtils.generateOnlineCourseHomeworkTableData2(list);
                    if (page == 1) {
                        tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context,
                                llPopupContainer, tableData, (col) -> {
                                    // Adding asks for the target classes first.
                                    UiUtils.showConfirmPopup(context, "确定添加该作业？", () ->
                                            selectRelateClass(list.get(col).getId()));
                                }, () -> getHomeworkData());
                    } else {
                        tableView.setTableDatas(tableData);
                        TableUtils.completeTableView(tableView, false);
                    }
                    // Advances only after rows arrived, so an empty page is asked for again on the
                    // next load-more.
                    page++;
                } else {
                    if (page == 1) {
                        UiUtils.setViewGroupEmpty(context, llPopupContainer, "查无数据");
                    } else {
                        TableUtils.completeTableView(tableView, true);
                    }
                }
            };
            startRequest(true);
        }

        private void selectRelateClass(int id) {
            // Needs the course classes from getClassOptions. The chosen ids go to saveHomework
            // together with the homework id.
            if (ValidateUtil.isListValid(classes)) {
                SelectorUtil.showMultiSelector(
                        context,
                        "请选择关联的班级",
                        classes,
                        "",
                        (ids, names) -> saveHomework(id + "", ids));
            } else {
                UiUtils.showInfo(context, "抱歉，无法添加该作业：暂无可关联的班级数据。");
            }
        }

        private void saveHomework(String homeworkIds, String classIds) {
            JSONObject object = new JSONObject();
            // ids holds the single chosen homework id as text. The copies are attached to this
            // course's own id and the chosen classes.
            object.put("ids", homeworkIds);
            object.put("classIds", classIds);
            object.put("courseId", data.getId());
            Req.setData(object);
            observable = RetrofitManager.builder().getService().saveFromMyHomework(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                dismiss();
                refreshData();
            };
            startRequest(true);
        }

        private void selectHomeworkType() {
            String[] data = new String[]{"全部", "普通作业", "带模板的作业", "引用网上试卷"};
            SelectorUtil.showSingleSelector(
                    context,
                    "请选择",
                    data, null,
                    typePosition, true,
                    (position1, value) -> {
                        typePosition = position1;
                        // Same mapping as the list filter: position 0 gives null and the others
                        // give their number. page is reset so the next response rebuilds the
                        // table.
                        type = typePosition == 0 ? null : typePosition;
                        page = 1;
                        getHomeworkData();
                    });
        }

    }

    //班级批改情况
    public class ClassCheckListPopup extends BottomPopupView {
        private LinearLayout llPopupContainer;
        private OnlineCourseHomework homework;
        /**
         * Null means all classes. classPosition keeps the picker's choice, 0 being the 全部 entry
         * added in getClassList.
         */
        private ClassBean classBean;
        private List<ClassBean> classOptions;
        private int classPosition = 0;

        public ClassCheckListPopup(OnlineCourseHomework data) {
            super(context);
            this.homework = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_only_for_tableview;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopupContainer = JUtil.setBaseViews(this, "班级批改情况",
                    "选择班级", this::selectClass);
            // Class options and the check list load independently; the class picker reports no
            // data until the first of them succeeds.
            getClassList();
            getClassCheckList();
        }

        //获取该作业关联的班级
        private void getClassList() {
            // Builds its own request object like getClassOptions, so the shared Req set by
            // getClassCheckList is not touched.
            DcReq DcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                    ConstantsData.loginData.getArea_id(),
                    ConstantsData.loginData.getUkey());
            JSONObject object = new JSONObject();
            object.put("id", homework.getId());
            DcReq.setData(object);
            RetrofitManager.builder().getService()
                    .findClassByHomeworkId(DcReq)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<DcRsp>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(DcRsp rsp) {
                            try {
                                if (rsp.getRsphead().getCode() == 0) {
                                    classOptions = JSONUtils.toList4Values(rsp, ClassBean.class);
                                    if (ValidateUtil.isListValid(classOptions)) {
                                        // 全部 with a null id goes first only when classes exist, so
                                        // picking it sends classId null, just like the initial
                                        // state.
                                        classOptions.add(0, new ClassBean(null, "全部"));
                                    }
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    });

        }

        //获取班级批改情况
        public void getClassCheckList() {
            JSONObject object = new JSONObject();
            object.put("id", homework.getId());
            // classId stays null until a class is picked, which asks for all classes.
            object.put("classId", classBean == null ? null : classBean.getId());
            Req.setData(object);
            observable = RetrofitManager.builder().getService().findClassCheckList(Req);
            cb = rsp -> {
                List<OnlineCourseCheckListItem> list = JSONUtils.toList4Rows(rsp, OnlineCourseCheckListItem.class);
                if (ValidateUtil.isListValid(list)) {
                    ArrayList<ArrayList<String>> tableData = TableUtils.generateOnlineCourseHomeworkCheckListTableData(list);
                    // Each click asks for confirmation, then opens a correction page with request
                    // code 2048, so onActivityResult reloads this table on return.
                    TableUtils.initTableViewWithClick(context, llPopupContainer, tableData, (col) -> {
                        UiUtils.showConfirmPopup(context, "确定批改该作业?", () -> {
                            // Test-paper homework passes the test id and name; other types pass
                            // the homework type and the clicked row's class id.
                            if (homework.getHomework_type() == 3) {
                                //引用网上试卷的作业跳到批卷列表页面
                                Intent intent = new Intent(context, PaperCorrectStuListActivity.class);
                                intent.putExtra("homeworkId", homework.getId());
                                intent.putExtra("testId", homework.getQuestion_test_id());
                                intent.putExtra("title", homework.getQuestion_test_name());
                                OnlineCourseHomeworkFragment.this.startActivityForResult(intent, 2048);
                            } else {
                                Intent intent = new Intent(context, OnlineCourseHomeworkOrTestStuListActivity.class);
                                intent.putExtra("id", homework.getId());
                                intent.putExtra("from", "online_course_homework");
                                intent.putExtra("homework_type", homework.getHomework_type());
                                // The click index selects the row in this response's list, not in
                                // the fragment's list.
                                intent.putExtra("classId", list.get(col).getId());
                                OnlineCourseHomeworkFragment.this.startActivityForResult(intent, 2048);
                            }
                        });
                    });
                } else {
                    UiUtils.setViewGroupEmpty(context, llPopupContainer, "查无数据");
                }
            };
            startRequest(true);
        }

        /**
         * The picker lists classOptions by name, and the chosen index selects the bean whose id
         * the next request sends.
         */
        private void selectClass() {
            if (ValidateUtil.isListValid(classOptions)) {
                String[] data = DataHandleUtil.list2StringArray(classOptions);
                SelectorUtil.showSingleSelector(
                        context,
                        "请选择",
                        data, null,
                        classPosition, true,
                        (position, value) -> {
                            classBean = classOptions.get(position);
                            classPosition = position;
                            // Reloads the table with the new class filter.
                            getClassCheckList();
                        });
            } else {
                UiUtils.showInfo(context, "查无班级数据");
            }

        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view,
                                        int position, ArrayList<String> models) {
        // Photos taken in the picker are stored in a zd folder on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "zd");
        // Results return with request code 1. The limit is the room left in the grid: with 9
        // allowed and 4 present, up to 5 may be chosen.
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(context)
                .cameraFileDir(file)// 拍照后照片的存放目录
                .maxChooseCount(snpl.getMaxItemCount() - snpl.getItemCount())// 图片选择张数的最大值
                .selectedPhotos(null)// 当前已选中的图片路径集合
                .pauseOnScroll(false)// 滚动列表时是否暂停加载图片
                .build(), 1);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the photo from the grid, so handleFiles no longer sees it at submit.
        snpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews all grid images, starting at the tapped one.
        ImageUtil.previewImages(context, models, position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Placed before the null check, so the check list reloads whenever a correction page
        // returns, even without result data or RESULT_OK.
        if (requestCode == 2048 && classCheckListPopup != null) {
            classCheckListPopup.getClassCheckList();
        }
        // Every other case needs result data and RESULT_OK.
        if (data == null)
            return;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //选择的照片
                    snpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
                    break;
                case 666:
                    // The file picker returns its paths under the paths key, and each one becomes
                    // a removable attachment row.
                    ArrayList<String> list = data.getStringArrayListExtra("paths");
                    if (ValidateUtil.isListValid(list)) {
                        for (String path : list) {
                            addAttrItem(path);
                        }
                    }
                    break;
                case 233:
                    // Template JSON from the template screen. 已设置 marks it as set, as
                    // setHomeworkDetail does for loaded templates.
                    tvAnswerTemplate.setTag(data.getStringExtra("data"));
                    tvAnswerTemplate.setText("已设置");
                    break;
            }
        }
    }

    /**
     * Builds a row for a locally picked file. The full path goes in the tag, which handleFiles
     * checks for a leading /, and the name shown is the part after the last /: /sdcard/doc/a.pdf
     * shows a.pdf.
     */
    private void addAttrItem(String path) {
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        View itemView = getLayoutInflater().inflate(R.layout.item_homework_attachment, null);
        TextView name = itemView.findViewById(R.id.tv_att_name);
        name.setText(fileName);
        name.setTag(path);
        View btnRemove = itemView.findViewById(R.id.iv_att_remove);
        btnRemove.setVisibility(View.VISIBLE);
        // Removal is always offered here, because rows are added only through the edit-mode
        // button.
        btnRemove.setOnClickListener(view -> {
            llAttachment.removeView(itemView);
            listAttachment.remove(path);
        });
        llAttachment.addView(itemView);
        listAttachment.add(path);
        // Posted so the scroll runs after the new row is laid out, bringing it into view.
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }
}

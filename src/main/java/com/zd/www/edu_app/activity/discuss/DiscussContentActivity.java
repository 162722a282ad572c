/*
 * Shows one discussion theme (creator, date, rich-text body and optional attachments) with a paged
 * list of replies that the user can add to, answer, edit or delete. The intent extra from picks
 * the server API. online_course uses course and class ids, and uses manage endpoints when
 * isMeManage is set. Every other source uses the common forum endpoints keyed by theme id. Each
 * network method fills Req with a JSONObject, assigns observable and cb, then calls
 * startRequest(true). Each write callback ends by calling refreshReply, which reloads from page 1.
 */
package com.zd.www.edu_app.activity.discuss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.DiscussReplyAdapter;
import com.zd.www.edu_app.bean.Attr;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ForumReply;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.utils.WebUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiscussContentActivity extends BaseActivity {
    /**
     * Source tag read from the intent and compared with equals throughout, so initData must run
     * before any request method reads it.
     */
    private String from;
    /**
     * Theme passed in as a Parcelable; supplies the header, the body text and the attachment data.
     */
    private ForumThemeStruct data;
    /**
     * Set once in initData; it controls both whether the right-hand text is shown and whether
     * onClick opens attachments.
     */
    private boolean canViewAttr;
    /**
     * Read from the intent only for online_course; selects the manage variants of the list and
     * new-reply calls.
     */
    private boolean isMeManage;// 自己是不是管理员

    private TextView tv;
    private TextView tvCreator;
    private TextView tvCreateTime;
    private Button btnReply;
    /**
     * These four ids are only filled for online_course and default to -1 when the extras are
     * absent. replyNew and replySomeone test sectionId and itemId for -1 before adding a study
     * record.
     */
    private int onlineCourseId;
    private int onlineCourseClassId;
    /**
     * Defaults to 0 when the themeId extra is missing.
     */
    private int themeId;
    private int sectionId,itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_discuss_content);
        setTitle("讨论详情");
        // initView must come first, because initData writes into the text views, and getReply
        // relies on the adapter and refreshLayout set up there.
        initView();
        initData();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        WebUtil.solveFileDanger(findViewById(R.id.wv), false);
        tvCreator = findViewById(R.id.tv_creator);
        tvCreateTime = findViewById(R.id.tv_create_time);
        initRefreshLayout();
        initRecyclerView();
        btnReply = findViewById(R.id.btn_reply);
        // The activity itself is the listener; onClick dispatches on the view id.
        btnReply.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");//来源：普通讨论、选修课讨论、错题讨论或课程在线
        data = intent.getParcelableExtra("data");
        // Without a theme, the screen keeps only what initView built and no replies are requested.
        if (data == null) {
            return;
        }
        tvCreator.setText(data.getAdd_name());
        tvCreateTime.setText(data.getAdd_date());
        String content;
        // Online-course themes keep the body in theme_content; other sources use content.
        if (from.equals("online_course")) {//来源是课程在线
            content = data.getTheme_content();
        } else {
            content = data.getContent();
        }
        RichTextUtil.loadRichTextWithAutoFix(context, content, tv);
        if (from.equals("online_course")) {//约定：来源是课程在线、就用附件的list(fileMappings)来判断
            canViewAttr = ValidateUtil.isListValid(data.getFileMappings());
        } else {
            canViewAttr = ValidateUtil.isStringValid(data.getAttachment_url());// 能否查看附件
        }
        if (canViewAttr) {
            setRightText("查看附件");// 显示“查看附件”按钮
        }
        themeId = intent.getIntExtra("themeId", 0);

        boolean isNormal = from.equals("normal_discuss");//判断是否是普通讨论
        boolean isOptional = from.equals("optional_course_discuss");//判断是否是选修课程讨论

        // Both flags default to true when absent. canReply only hides the button for normal
        // discussions. enable only shows a notice and does not disable replying.
        boolean enable = intent.getBooleanExtra("enable", true);
        boolean canReply = intent.getBooleanExtra("canReply", true);
        String title;
        // Any source other than normal and optional, online_course included, gets the third title,
        // replacing the one set in onCreate.
        if (isNormal) {
            title = "讨论详情";
        } else if (isOptional) {
            title = "选修课讨论";
        } else {
            title = "错题讨论";
        }
        setTitle(title);
        btnReply.setVisibility(isNormal && !canReply ? View.GONE : View.VISIBLE);

        if (!enable) {
            UiUtils.showKnowPopup(context, "该主题已关闭，暂时无法回复");
        }
        if (from.equals("online_course")) {
            onlineCourseId = intent.getIntExtra("courseId", -1);
            onlineCourseClassId = intent.getIntExtra("classId", -1);
            sectionId = intent.getIntExtra("sectionId", -1);
            itemId = intent.getIntExtra("itemId", -1);
            isMeManage = intent.getBooleanExtra("isMeManage", false);
        }

        getReply();
    }

    /**
     * Next page to fetch, starting at 1. getReply advances it only after a non-empty page, and
     * refreshReply resets it.
     */
    private int currentPage = 1;

    private void getReply() {
        JSONObject data = new JSONObject();
        data.put("pageNumber", currentPage);
        // Fixed page size of 30. A short page is still appended, and only an empty page ends
        // paging.
        data.put("pageSize", 30);
        Req.setData(data);
        if (from.equals("online_course")) {//课程在线
            data.put("id", themeId);
            data.put("courseId", onlineCourseId);
            data.put("classId", onlineCourseClassId);
            // Managers fetch through a separate endpoint with the same request body.
            observable = isMeManage
                    ? RetrofitManager.builder().getService().getReplyList4Manage(Req)
                    : RetrofitManager.builder().getService().getReplyList(Req);
        } else {//注意误区 错题讨论的findThemeReplyList也是这个
            // All sources other than online_course, wrong-question discussion included, share
            // findThemeReplyList keyed by themeId.
            data.put("themeId", themeId);
            observable = RetrofitManager.builder().getService().findThemeReplyList(Req);
        }
        cb = rsp -> {
            // online_course responses wrap the list under replyList. Other sources return the
            // array itself as data, so it is serialized back to a string and parsed as ForumReply
            // items.
            String str = JSON.toJSONString(rsp.getData());
            List<ForumReply> list = null;
            if (from.equals("online_course")) {//课程在线
                list = JSONUtils.getList(rsp.getData(), "replyList", ForumReply.class);
            } else {//注意误区   误区就是 这个其实是每一项无字段、但是会返回一个list、直接拿这个list
                list = JSONArray.parseArray(str, ForumReply.class);
            }
            if (ValidateUtil.isListValid(list)) {
                // Page 1 replaces the list, so a refresh does not duplicate replies; later pages
                // append. For example, two full pages give 60 rows and leave currentPage at 3.
                if (currentPage == 1) {
                    listReply.clear();
                }
                listReply.addAll(list);
                adapter.setNewData(listReply);
                currentPage++;
            } else {
                // An empty first page clears the list and shows the empty view. An empty later
                // page marks the footer as having no more data, which refreshReply clears again.
                if (currentPage == 1) {// 查询第一页就返回暂无回复
                    listReply.clear();
                    adapter.setNewData(listReply);
                    adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "暂无回复"));
                } else {// 查询第N页了，就是没有更多回复了
                    UiUtils.showInfo(context, "暂无更多回复");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(true);
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-down reloads from page 1; load-more fetches currentPage, the page after the last
        // non-empty one.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshReply());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getReply());
    }

    private void refreshReply() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getReply();
    }

    private DiscussReplyAdapter adapter;
    private List<ForumReply> listReply = new ArrayList<>();

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscussReplyAdapter(context, R.layout.item_discuss_reply, listReply);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The load animation plays only the first time each row appears.
        adapter.isFirstOnly(true);
        // Each child button routes to reply, edit or a confirmed delete for the reply at that
        // position in listReply.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ForumReply item = listReply.get(position);
            int id = view.getId();
            if (id == R.id.btn_reply) {
                showReplyPopup(item, "reply");
            } else if (id == R.id.btn_modify) {
                showReplyPopup(item, "edit");
            } else if (id == R.id.btn_delete) {
                UiUtils.showConfirmPopup(context, "确定删除该回复?", () -> deleteReply(item.getId()));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 发表新的回复
     */
    private void replyNew(String replyContent) {
        JSONObject data = new JSONObject();
        data.put("content", replyContent);
        Req.setData(data);
        // Online-course replies carry the course and class ids and send the theme id as id; other
        // sources send theme_id.
        if (from.equals("online_course")) {//课程在线
            data.put("courseId", onlineCourseId);
            data.put("classId", onlineCourseClassId);
            data.put("id", themeId);//id=主题id
            observable = isMeManage
                    ? RetrofitManager.builder().getService().saveReply4OnlineCourseManage(Req)
                    : RetrofitManager.builder().getService().saveForumReply4OnlineCourse(Req);
        } else {
            data.put("theme_id", themeId);
            observable = RetrofitManager.builder().getService().saveForumReply(Req);
        }
        // The reply list is reloaded first. A study record is then added only for online_course,
        // and only when both sectionId and itemId came from the intent, that is, neither is -1.
        cb = rsp -> {
            UiUtils.showSuccess(context, "回复成功");
            refreshReply();
            //增加学习记录（不是每个场景都需要增加）
            if (from.equals("online_course")) {
                if (itemId != -1 && sectionId != -1) {
                    addStudyRecord();
                }
            }
        };
        startRequest(true);
    }

    /**
     * Sends an independent request outside the Req, observable and cb path, so the shared setup is
     * left as it was. The request is built from the logged-in user's id, area and key in
     * ConstantsData.loginData.
     */
    private void addStudyRecord() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(
                ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey()
        );
        JSONObject json = new JSONObject();
        json.put("sectionId", sectionId);
        json.put("itemId", itemId);
        dcReq.setData(json);
        // Runs the call on a new thread and handles the result on the main thread, where popups
        // can be shown.
        RetrofitManager.builder().getService().addStudyRecord(dcReq)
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
                    public void onNext(DcRsp dcRsp) {
                        try {
                            // A non-zero code counts as failure and its prompt text is shown. Any
                            // exception while reading the head, such as a null head, is swallowed.
                            if (dcRsp.getRsphead().getCode() != 0) {
                                UiUtils.showKnowPopup(context, dcRsp.getRsphead().getPrompt());//错误信息文本填充
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                });
    }

    /**
     * 回复某个人的已有回复
     */
    private void replySomeone(int themeId, int replyId, String replyContent) {
        JSONObject data = new JSONObject();
        data.put("content", replyContent);

        Req.setData(data);
        // Online-course answers name the parent as replyId, others as parent_reply_id. Unlike
        // replyNew, there is no manage variant here.
        if (from.equals("online_course")) {
            data.put("courseId", onlineCourseId);
            data.put("classId", onlineCourseClassId);
            data.put("id", themeId);//id=主题id
            data.put("replyId", replyId);
            observable = RetrofitManager.builder().getService().saveForumReReply4OnlineCourse(Req);
        } else {
            data.put("parent_reply_id", replyId);
            data.put("theme_id", themeId);
            observable = RetrofitManager.builder().getService().saveForumReReply(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "回复成功");
            refreshReply();
            //增加学习记录（不是每个场景都需要增加）
            if (from.equals("online_course")) {
                if (itemId != -1 && sectionId != -1) {
                    addStudyRecord();
                }
            }
        };
        startRequest(true);
    }

    /**
     * 修改回复内容
     */
    private void updateReply(int themeId, int replyId, String replyContent) {
        JSONObject data = new JSONObject();
        data.put("content", replyContent);
        Req.setData(data);
        // Online-course edits need only replyId; other sources identify the reply by id together
        // with theme_id.
        if (from.equals("online_course")) {
            data.put("replyId", replyId);
            observable = RetrofitManager.builder().getService().updateForumReply4OnlineCourse(Req);
        } else {
            data.put("id", replyId);
            data.put("theme_id", themeId);
            observable = RetrofitManager.builder().getService().updateForumReply(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "修改成功");
            refreshReply();
        };
        startRequest(true);
    }

    /**
     * 删除某条回复
     */
    private void deleteReply(int replyId) {
        JSONObject data = new JSONObject();
        Req.setData(data);
        // Same split as updateReply: replyId for online_course, id otherwise.
        if (from.equals("online_course")) {
            data.put("replyId", replyId);
            observable = RetrofitManager.builder().getService().deleteForumReply4OnlineCourse(Req);
        } else {
            data.put("id", replyId);
            observable = RetrofitManager.builder().getService().deleteForumReply(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshReply();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first; after it, only the reply button and the right-hand text are
        // handled here.
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.btn_reply) {
            // New replies open with an empty hint and empty content, and the popup hands the typed
            // text to replyNew.
            UiUtils.showCustomPopup(context, new BottomInputPopup(context, "发表新回复", "", "",
                    this::replyNew));
        } else if (vId == R.id.tv_right) {
            // Repeats the canViewAttr check, so a click does nothing when there are no
            // attachments.
            if (canViewAttr) {
                showAttachment();  //显示 查看附件
            }
        }
    }

    /**
     * 查看附件
     */
    private void showAttachment() {
        if (from.equals("online_course")) {//课程在线
            // Online-course attachments come from fileMappings; the chosen index maps back into
            // the same list to get the file path.
            List<Attr> list = data.getFileMappings();
            String[] array = DataHandleUtil.list2StringArray(list);
            SelectorUtil.showSingleSelector(context, "请选择要查看的附件", array, null, -1, true,
                    (position, txt) -> {
                        String url = list.get(position).getFilePath();
                        FileUtils.previewFile(context, url, txt);
                    });
        } else {
            String urls = data.getAttachment_url();
            String names = data.getAttachment_name();
            // Other sources store several attachments as |-separated URLs and names paired by
            // position. For example, URLs a|b with names x|y open b when y is picked. A single URL
            // is opened directly, with the whole name string as its title.
            if (urls.contains("|")) {
                String[] nameArray = names.split("\\|");
                SelectorUtil.showSingleSelector(context, "请选择要查看的附件", nameArray, null, -1,
                        true, (position, txt) -> {
                            String url = urls.split("\\|")[position];
                            FileUtils.previewFile(context, url, txt);
                        });
            } else {
                FileUtils.previewFile(context, urls, names);
            }
        }
    }

    /**
     * 发表回复、修改回复
     */
    private void showReplyPopup(ForumReply item, String purpose) {
        int replyId = item.getId();
        // purpose is reply or edit; any value other than reply is treated as edit.
        String title = purpose.equals("reply") ? "发表回复" : "修改回复";
        String hint = purpose.equals("reply") ? "回复：" + item.getAdd_name() : "";
        String content = purpose.equals("reply") ? "" : item.getContent();
        new XPopup.Builder(context).autoDismiss(false).asCustom(new BottomInputPopup(context, title, hint,
                content, replyContent -> {
            if (purpose.equals("reply")) {
                replySomeone(themeId, replyId, replyContent);
            } else {
                updateReply(themeId, replyId, replyContent);
            }
        })).show();
    }
}

/*
 * Shows one chapter of an online course for a class, as a list of study items for a chosen section
 * and tab. On creation it loads the course's section list, builds a tree from it, picks the first
 * child of the first root, then loads that section's tabs, picks the first tab and loads the
 * section's items. Each item becomes a view by its type: rich text, a document, video, audio or
 * image resource, or a homework, discussion, test or questionnaire entry that opens another
 * screen. The selected section, tab and last listed section id are shared fields that each request
 * reads and updates. Finished media playback and any returning activity reload the list, and every
 * list load then refreshes the header text with completion counts.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.OfficeContentActivity;
import com.zd.www.edu_app.activity.discuss.DiscussContentActivity;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerNormalActivity;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerWithTemplateActivity;
import com.zd.www.edu_app.activity.online_test.OnlineTestActivity;
import com.zd.www.edu_app.activity.other_business.MyStudyCourseActivity;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.bean.HomeworkOrTestAnswerContent;
import com.zd.www.edu_app.bean.OnlineCourseChapterContent;
import com.zd.www.edu_app.bean.OnlineCourseChapterTab;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.TreeItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.TreeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.TreePopup4IntegerId;
import com.zd.www.edu_app.view.video.CustomAudioController;
import com.zd.www.edu_app.view.video.CustomVideoController;
import com.zd.www.edu_app.view.video.NiceAudioPlayer;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Objects;

/**
 * 内容：班级-课程章节内容
 */

@RequiresApi(api = Build.VERSION_CODES.N)
@SuppressLint("InflateParams")
public class OnlineCourseChapterFragment extends BaseFragment {

    //首次加载后，再次可见时才刷新数据
    private boolean isFirstTime = true;
    /**
     * Reloads the items when the fragment becomes visible again. The first time is skipped because
     * onCreateView already starts the load, and the flag is cleared only in onPause, so a reload
     * here happens only after the fragment has been paused at least once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isFirstTime) {
            getData();
        }
    }
    /**
     * Marks the initial load as over, so later visibility changes trigger getData.
     */
    @Override
    public void onPause() {
        super.onPause();
        isFirstTime = false;
    }

    /**
     * Taken from the host activity; supplies the courseId and classId that every request sends.
     */
    private OnlineCourseListItem data;
    private TextView tvChapter;
    private TextView tvInfo;
    private LinearLayout llContent;
    private TagFlowLayout flowLayout;
    /**
     * Section tree built from the flat section list; the source for the chapter picker, and null
     * until the first section request succeeds.
     */
    private List<TreeItem> catalogTrees;
    /**
     * Tabs of the section last passed to getTabs; shown as choices in the filter popup.
     */
    private List<OnlineCourseChapterTab> tabs;
    /**
     * The selected section; updateTopInfo swaps it for the freshly loaded item so the header shows
     * current completion counts.
     */
    private TreeItem sectionBean;
    /**
     * The selected tab; getData renders only items whose section_tab_id matches it, and it is null
     * when the section has no tabs.
     */
    private OnlineCourseChapterTab tabBean;
    /**
     * Section id the displayed items were loaded for. It can differ from sectionBean after a
     * chapter is picked in the popup but before the popup is confirmed, so study records, homework
     * and discussions use this value.
     */
    private Integer listedSectionId;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_course_chapter, container, false);
        // The host must be MyStudyCourseActivity; the cast throws otherwise, and requireNonNull
        // throws if the fragment is not attached.
        MyStudyCourseActivity activity = (MyStudyCourseActivity) Objects.requireNonNull(getActivity());
        data = activity.data;
        initView(view);
        // Starts the chain section list, then tabs, then items.
        getCatalogTree();
        return view;
    }

    private void initView(View v) {
        // The status layout wraps fl_container and is used below to show the empty state.
        initStatusLayout((FrameLayout) v.findViewById(R.id.fl_container));
        tvInfo = v.findViewById(R.id.tv_info);
        llContent = v.findViewById(R.id.ll_content);

        // The fragment itself handles the click; it is routed in onClick.
        v.findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    //获取课程目录作业树
    private void getCatalogTree() {
        // Only the courseId is sent; the sections come back under the key sectionList.
        JSONObject object = new JSONObject();
        object.put("courseId", data.getCourseId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().findSection(Req);
        cb = rsp -> {
            List<TreeItem> list = JSONUtils.getList(rsp.getData(), "sectionList", TreeItem.class);
            if (ValidateUtil.isListValid(list)) {
                for (TreeItem item : list) {
                    Integer taskNum = item.getTaskNum();
                    // Sections with tasks get a progress suffix, for example a name "Unit 1" with
                    // taskNum 3 and doneNum 1 becomes "Unit 1(完成:1/3)". Sections with no tasks, or
                    // a null doneNum, keep the plain name.
                    if (taskNum != null && taskNum > 0) {
                        Integer doneNum = item.getDoneNum();
                        if (doneNum != null) {
                            item.setName(item.getName() + "(完成:" + doneNum + "/" + taskNum + ")");
                        }
                    }
                }
                // The flat list is turned into a tree that feeds the chapter picker.
                catalogTrees = TreeUtil.buildTree4IntegerId2(list, false);
                if (ValidateUtil.isListValid(catalogTrees)) {
                    // The default section is the first child of the first root. If that root has
                    // no children, nothing further is requested and no empty layout is shown.
                    List<TreeItem> temp = catalogTrees.get(0).getChildren();
                    if (ValidateUtil.isListValid(temp)) {
                        sectionBean = temp.get(0);
                        // False means the items are loaded right after the tabs, rather than only
                        // refreshing the popup.
                        getTabs(false);
                    }
                }
            } else {
                // Shown when the section list fails the validity check, so no tree and no
                // selection exist.
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    //获取章节项目
    private void getTabs(boolean updatePopup) {
        JSONObject object = new JSONObject();
        object.put("courseId", data.getCourseId());
        object.put("sectionId", sectionBean.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().findSectionTab(Req);
        cb = rsp -> {
            tabs = JSONUtils.getList(rsp.getData(), "sectionTabList", OnlineCourseChapterTab.class);
            // The flow layout exists only once the filter popup has been built, so its choices are
            // kept in step with the new section only in that case.
            if (flowLayout != null)
                JUtil.refreshFlowLayout(context, flowLayout, tabs);
            if (ValidateUtil.isListValid(tabs)) {
                // The first tab becomes the default choice.
                tabBean = tabs.get(0);
                if (updatePopup)
                    flowLayout.getAdapter().setSelectedList(0);
                else
                    getData();
            } else {
                // Cleared so a later getData sends a null sectionTabId instead of a tab from
                // another section.
                tabBean = null;
                if (updatePopup)
                    flowLayout.getAdapter().setSelectedList(-1);
                else
                    statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    //获取课程目录下的资源作业
    private void getData() {
        JSONObject object = new JSONObject();
        object.put("classId", data.getClassId());
        // The section id is captured when the request is built, so listedSectionId below records
        // the section actually requested even if sectionBean changes before the response.
        Integer sectionId = sectionBean == null ? null : sectionBean.getId();
        object.put("sectionId", sectionId);
        object.put("sectionTabId", tabBean == null ? null : tabBean.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().findSectionItemList(Req);
        cb = rsp -> {
            // Old item views are dropped before rebuilding, including any embedded players.
            llContent.removeAllViews();
            listedSectionId = sectionId;
            List<OnlineCourseChapterContent> list = JSONUtils.getList(rsp.getData(), "list", OnlineCourseChapterContent.class);
            if (ValidateUtil.isListValid(list)) {
                for (OnlineCourseChapterContent content : list) {
                    // Items of other tabs are skipped; when the list is not empty, tabBean must be
                    // set here.
                    if (content.getSection_tab_id() != tabBean.getId())
                        continue;
                    View view = null;
                    // Types 1 is rich text, 2 to 5 are attachments (video, audio, image, document
                    // as handled in getResourceView), and 6 to 9 open other screens (homework,
                    // discussion post, test, questionnaire as handled in getJumpView). Any other
                    // type yields no view.
                    switch (content.getItem_type()) {
                        case 1:
                            view = getRichTextView(content);
                            break;
                        case 2:
                            view = getResourceView(content);
                            break;
                        case 3:
                            view = getResourceView(content);
                            break;
                        case 4:
                            view = getResourceView(content);
                            break;
                        case 5:
                            view = getResourceView(content);
                            break;
                        case 6:
                            view = getJumpView(content);
                            break;
                        case 7:
                            view = getJumpView(content);
                            break;
                        case 8:
                            view = getJumpView(content);
                            break;
                        case 9:
                            //问卷
                            view = getJumpView(content);
                            break;
                        default:
                            break;
                    }
                    // The builders return null for blank content or a blank attachment url; such
                    // items are left out.
                    if (view == null)
                        continue;
                    llContent.addView(view);
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
            // The header is refreshed after every item load, empty or not, so counts reflect the
            // latest study records.
            updateTopInfo();
        };
        startRequest(false);
    }

    /**
     * Requests the section list again only to refresh the selected section's name with current
     * counts. The loop decorates names as it goes and stops at the match, replacing sectionBean
     * with that item. Example: section "Unit 1" with 2 of 3 tasks done and tab "Videos" gives
     * "Unit 1(完成:2/3) - Videos".
     */
    private void updateTopInfo() {
        JSONObject object = new JSONObject();
        object.put("courseId", data.getCourseId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().findSection(Req);
        cb = rsp -> {
            List<TreeItem> list = JSONUtils.getList(rsp.getData(), "sectionList", TreeItem.class);
            if (ValidateUtil.isListValid(list)) {
                for (TreeItem item : list) {
                    Integer taskNum = item.getTaskNum();
                    Integer sectionId = item.getId();
                    if (taskNum != null && taskNum > 0) {
                        Integer doneNum = item.getDoneNum();
                        if (doneNum != null) {
                            item.setName(item.getName() + "(完成:" + doneNum + "/" + taskNum + ")");
                        }
                    }
                    // Ids are Integer, so equals compares values; a null sectionBean leaves the
                    // loop to run through every item without a match.
                    if (sectionBean != null && sectionBean.getId().equals(sectionId)) {
                        sectionBean = item;
                        break;
                    }
                }
            } else {
                // An empty section list clears both selections, which hides the header text below.
                sectionBean = null;
                tabBean = null;
            }
            String info = (sectionBean == null ? "" : sectionBean.getName()) + (tabBean == null ? "" : " - " + tabBean.getName());
            // The text is hidden when both parts are absent and the string is empty.
            tvInfo.setVisibility(ValidateUtil.isStringValid(info) ? View.VISIBLE : View.GONE);
            tvInfo.setText(info);
        };
        startRequest(true);
    }

    private void selectChapter(boolean updateChapterText) {
        // The picker opens on the current section id, or 0 when none is selected. On a pick, the
        // field is replaced at once and the tabs are reloaded; from the filter popup the chapter
        // text is updated too and items wait for the popup's confirm button.
        TreePopup4IntegerId id = new TreePopup4IntegerId(context, "请选择学习章节", false, sectionBean == null ? 0 : sectionBean.getId(), catalogTrees, sectionBean -> {
            if (updateChapterText)
                tvChapter.setText(sectionBean.getName());
            this.sectionBean = sectionBean;
            getTabs(updateChapterText);
        });
        // Separate icons mark parent and child nodes in the tree.
        id.setParentIcon(R.mipmap.ic_bookmark_1);
        id.setChildIcon(R.mipmap.ic_bookmark_2);
        UiUtils.showCustomPopup(context, id);
    }

    //目录富文本
    private View getRichTextView(OnlineCourseChapterContent bean) {
        String richText = bean.getContent();
        // Blank content gives no view, so no empty block is added.
        if (!ValidateUtil.isStringValid(richText)) {
            return null;
        }
        View view = getLayoutInflater().inflate(R.layout.view_online_course_chapter_richtext, null, false);
        RichTextUtil.loadRichTextWithAutoFix(context, richText, (TextView) view.findViewById(R.id.tv));
        return view;
    }

    //目录-资源
    private View getResourceView(OnlineCourseChapterContent bean) {
        String url = bean.getAttachment_url();
        String name = bean.getAttachment_name();
        // Without a url no resource view is built, whatever the type.
        if (!ValidateUtil.isStringValid(url)) {
            return null;
        }
        // The layout holds both a document row and a media block; the switch reveals the one the
        // type needs.
        View view = getLayoutInflater().inflate(R.layout.view_online_course_chapter_resource, null, false);
        LinearLayout llDoc = view.findViewById(R.id.ll_doc);
        LinearLayout llMedia = view.findViewById(R.id.ll_media);

        switch (bean.getItem_type()) {
            case 5:
                //文档
                llDoc.setVisibility(View.VISIBLE);
                TextView tvDocTitle = view.findViewById(R.id.tv_doc_title);
                tvDocTitle.setText(name);
                tvDocTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvDocTitle.setOnClickListener(v -> {
                    // Only paths that FileUtils classifies as "文档" open in the in-app viewer; any
                    // other file type shows a popup saying it cannot be opened on mobile.
                    String fileType = FileUtils.getFileTypeNameByFilePath(url);
                    if ("文档".equals(fileType)) {
                        Intent intent = new Intent(context, OfficeContentActivity.class);
                        intent.putExtra("title", name);
                        intent.putExtra("path", url);
                        startActivity(intent);
                    } else {
                        UiUtils.showKnowPopup(context, "抱歉，该文件不支持在移动端打开，如需查看请到电脑端操作。");
                    }
                });
                break;
            case 2:
                //视频
                llMedia.setVisibility(View.VISIBLE);
                TextView tvVideoTitle = view.findViewById(R.id.tv_media_title);
                tvVideoTitle.setText(name);
                // isDoneTask is a Boolean here: TRUE shows the done mark, FALSE the undone mark,
                // and null hides both.
                view.findViewById(R.id.tv_done).setVisibility(Boolean.TRUE.equals(bean.isDoneTask()) ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.tv_undone).setVisibility(Boolean.FALSE.equals(bean.isDoneTask()) ? View.VISIBLE : View.GONE);

                NiceVideoPlayer video_player = view.findViewById(R.id.video_player);
                video_player.setVisibility(View.VISIBLE);
                video_player.setPlayerType(222);
                // The stored url is relative and is prefixed with the download base url.
                String videoUrl = ConstantsData.DOWNLOAD_URL + url;
                video_player.setUp(videoUrl, null);
                CustomVideoController controller = new CustomVideoController(context, false, name, videoUrl, false);
                controller.setTitle(name);
                // When playback finishes a study record is posted, and its response reloads the
                // list so the done mark updates.
                controller.setOnCompleteCallback(() -> addStudyRecord(bean.getId()));
                video_player.setController(controller);
                break;
            case 4:
                //图片
                llMedia.setVisibility(View.VISIBLE);
                TextView tvImgTitle = view.findViewById(R.id.tv_media_title);
                tvImgTitle.setText(name);

                ImageView iv = view.findViewById(R.id.iv);
                iv.setVisibility(View.VISIBLE);

                // The image loads from the stored url; tapping it previews through the helper that
                // completes partial urls.
                ImageUtil.loadImage(context, url, iv, false, false);
                iv.setOnClickListener(v -> ImageUtil.previewImageWithIncompleteUrl(context, url));
                break;
            case 3:
                //音频
                llMedia.setVisibility(View.VISIBLE);
                TextView tvAudioTitle = view.findViewById(R.id.tv_media_title);
                tvAudioTitle.setText(name);
                // Same tri-state done marks as for video.
                view.findViewById(R.id.tv_done).setVisibility(Boolean.TRUE.equals(bean.isDoneTask()) ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.tv_undone).setVisibility(Boolean.FALSE.equals(bean.isDoneTask()) ? View.VISIBLE : View.GONE);

                NiceAudioPlayer audio_player = view.findViewById(R.id.audio_player);
                audio_player.setVisibility(View.VISIBLE);
                audio_player.setPlayerType(111);
                String audioUrl = ConstantsData.DOWNLOAD_URL + url;
                audio_player.setUp(audioUrl, null);
                CustomAudioController audioController = new CustomAudioController(context, false, name, audioUrl, false);
                audioController.setTitle(name);
                // Audio completion records study progress the same way as video.
                audioController.setOnCompleteCallback(() -> addStudyRecord(bean.getId()));
                audio_player.setController(audioController);
                break;
            default:
                break;
        }
        return view;
    }

    //目录-跳转，作业 帖子 考试
    private View getJumpView(OnlineCourseChapterContent bean) {
        View view = getLayoutInflater().inflate(R.layout.view_online_course_chapter_jump, null, false);
        // isDoneTask is unboxed here, so true shows the done mark and anything else the undone
        // mark.
        view.findViewById(R.id.tv_done).setVisibility(bean.isDoneTask() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_undone).setVisibility(bean.isDoneTask() ? View.GONE : View.VISIBLE);

        TextView tv = view.findViewById(R.id.tv);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        Button btn = view.findViewById(R.id.btn);
        TextView tvMsg = view.findViewById(R.id.tv_msg);

        int type = bean.getItem_type();
        Integer relation_id = bean.getRelation_id();
        int chapterItemId = bean.getId();
        // Read when the view is built, so sectionBean must be non-null; the test button below uses
        // this value.
        int chapterId = sectionBean.getId();
        OnlineCourseChapterContent.RelationObject relation_object = bean.getRelation_object();
        switch (type) {
            case 6:
                //作业
                tv.setText(relation_object.getContent());
                tvInfo.setVisibility(View.VISIBLE);
                // Homework type 3 is backed by a test, so its test name is appended to the type
                // label, for example "label：test name".
                tvInfo.setText(String.format("%s%s", relation_object.getHomeworkTypeStr(), relation_object.getHomework_type() == 3 ? "：" + relation_object.getQuestion_test_name() : ""));
                // Button rules: answerable gives "做作业", already answered gives "查看作业", otherwise
                // the button is hidden. The click handler repeats the same checks.
                if (relation_object.isCanAnswer()) {
                    btn.setText("做作业");
                } else {
                    if (relation_object.isAnswered()) {
                        btn.setText("查看作业");
                    } else {
                        btn.setVisibility(View.GONE);
                    }
                }
                btn.setOnClickListener(v -> {
                    if (relation_object.isCanAnswer()) {
                        goAnswerHomework(bean);
                    } else {
                        if (relation_object.isAnswered()) {
                            viewHomeworkAnswer(bean);
                        }
                    }
                });
                break;
            case 7:
                //帖子
                tv.setText(relation_object.getTheme_title());
                // forum_status only picks the label; both labels open the same discussion screen.
                btn.setText(relation_object.isForum_status() ? "参与讨论" : "查看讨论");
                btn.setOnClickListener(v -> getDiscussContent(relation_id, chapterItemId));
                break;
            case 8:
                //课程检测(考试)
                tv.setText(relation_object.getTest_name());
                // Answerable shows "开始测试"; a submitted test shows "答卷详情"; otherwise the button is
                // hidden and the server's reason is shown instead.
                if (relation_object.isCanAnswer()) {
                    btn.setText("开始测试");
                } else {
                    if (relation_object.isUserCommit()) {
                        btn.setText("答卷详情");
                    } else {
                        btn.setVisibility(View.GONE);
                        tvMsg.setVisibility(View.VISIBLE);
                        tvMsg.setText(relation_object.getCanAnswerMsg());
                    }
                }
                btn.setOnClickListener(v -> {
                    Intent intent1 = new Intent(context, OnlineTestActivity.class);
                    // Starting a test first creates a study record for this section and item, then
                    // opens the test with the returned recordId; request code 1 makes
                    // onActivityResult reload the list.
                    if (relation_object.isCanAnswer()) {
                        JSONObject object = new JSONObject();
                        object.put("sectionId", chapterId);
                        object.put("itemId", chapterItemId);
                        Req.setData(object);
                        observable = RetrofitManager.builder().getService().addStudyRecord(Req);
                        cb = rsp -> {
                            Integer recordId = (Integer) JSONUtils.getValue(rsp.getData(), "recordId");
                            intent1.putExtra("from", "online_course");
                            intent1.putExtra("recordId", recordId);
                            intent1.putExtra("classId", data.getClassId());
                            intent1.putExtra("testId", relation_object.getId());
                            intent1.putExtra("title", relation_object.getTest_name());
                            startActivityForResult(intent1, 1);
                        };
                        startRequest(true);
                    } else {
                        // Viewing a result opens the test read-only with the stored answer id and
                        // no study record.
                        intent1.putExtra("viewDetail", true);
                        intent1.putExtra("from", "online_course");
                        intent1.putExtra("testId", relation_object.getId());
                        intent1.putExtra("testAnswerId", relation_object.getAnswerId());
                        intent1.putExtra("classId", data.getClassId());
                        intent1.putExtra("title", relation_object.getTest_name());
                        startActivity(intent1);
                    }
                });
                break;
            case 9:
                //问卷
                tv.setText("");
                btn.setText("参与问卷");
                btn.setOnClickListener(v -> {
                });
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Posts a study record for an item under listedSectionId, so it goes to the section whose
     * items are on screen even if the popup has changed sectionBean. On success the list reloads,
     * which also refreshes the header.
     */
    private void addStudyRecord(int id) {
        JSONObject object = new JSONObject();
        object.put("sectionId", listedSectionId);
        object.put("itemId", id);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().addStudyRecord(Req);
        cb = rsp -> getData();
        startRequest(true);
    }

    /**
     * Opens the read-only view of a submitted homework. Type 3 opens the test detail directly from
     * testAnswerId with no request. Types 1 and 2 fetch the answer first and pass it as a JSON
     * string to the normal or template answer screen, with request codes 600 and 500; other types
     * open nothing.
     */
    private void viewHomeworkAnswer(OnlineCourseChapterContent bean) {
        OnlineCourseChapterContent.RelationObject relation_object = bean.getRelation_object();
        int homeworkId = relation_object.getId();
        Integer answerId = relation_object.getAnswerId();
        int homeworkType = relation_object.getHomework_type();
        boolean check = false;
        // True whenever this is reached from the button, which calls it only when the homework
        // cannot be answered.
        boolean onlyView = !relation_object.isCanAnswer();
        if (homeworkType == 3) {
            Intent intent = new Intent(context, OnlineTestActivity.class);
            intent.putExtra("from", "online_course");
            intent.putExtra("title", relation_object.getTest_name());
            intent.putExtra("viewDetail", true);
            intent.putExtra("testAnswerId", relation_object.getTestAnswerId());
            startActivity(intent);
            return;
        }
        JSONObject object = new JSONObject();
        object.put("homeworkId", homeworkId);
        object.put("answerId", answerId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().viewHomeworkAnswer4OnlineCourse(Req);
        cb = rsp -> {
            Intent intent = new Intent();
            switch (homeworkType) {
                case 1:
                    intent.putExtra("answer_json", JSON.toJSONString(JSONUtils.toObject4Value(rsp, HomeworkOrTestAnswerContent.class)));
                    intent.putExtra("from", "");
                    intent.putExtra("test_id", homeworkId);
                    intent.putExtra("only_view", onlyView);
                    intent.putExtra("from_online_course", true);
                    intent.putExtra("isChecker", check);
                    intent.setClass(context, HomeworkAnswerNormalActivity.class);
                    startActivityForResult(intent, 600);
                    break;
                case 2:
                    intent.putExtra("answer_json", JSON.toJSONString(JSONUtils.toObject4Value(rsp, HomeworkOrTestAnswerContent.class)));
                    intent.putExtra("test_id", homeworkId);
                    intent.putExtra("from_online_course", true);
                    intent.putExtra("isChecker", check);
                    intent.putExtra("only_view", onlyView);
                    intent.setClass(context, HomeworkAnswerWithTemplateActivity.class);
                    startActivityForResult(intent, 500);
                    break;
                default:
                    break;
            }
        };
        startRequest(true);
    }

    /**
     * Opens homework for answering. Type 3 creates a study record and opens the linked test by
     * question_test_id with belongHomework set. Types 1 and 2 fetch an editable answer for the
     * class and open the normal or template answer screen, passing the section and item ids along;
     * other types open nothing.
     */
    private void goAnswerHomework(OnlineCourseChapterContent bean) {
        // listedSectionId is read now, so the section sent matches the displayed items even if the
        // selection changes while the request runs.
        Integer sectionId = listedSectionId;
        int itemId = bean.getId();
        OnlineCourseChapterContent.RelationObject relation_object = bean.getRelation_object();
        int homeworkId = relation_object.getId();
        int homeworkType = relation_object.getHomework_type();
        boolean check = false;
        // False whenever this is reached from the button, which calls it only when the homework
        // can be answered.
        boolean onlyView = !relation_object.isCanAnswer();
        if (homeworkType == 3) {
            JSONObject object = new JSONObject();
            object.put("sectionId", sectionId);
            object.put("itemId", itemId);
            Req.setData(object);
            observable = RetrofitManager.builder().getService().addStudyRecord(Req);
            cb = rsp -> {
                Intent intent = new Intent(context, OnlineTestActivity.class);
                Integer recordId = (Integer) JSONUtils.getValue(rsp.getData(), "recordId");
                intent.putExtra("from", "online_course");
                intent.putExtra("belongHomework", true);
                intent.putExtra("recordId", recordId);
                intent.putExtra("classId", data.getClassId());
                intent.putExtra("testId", relation_object.getQuestion_test_id());
                intent.putExtra("title", relation_object.getTest_name());
                startActivityForResult(intent, 1);
            };
            startRequest(true);
            return;
        }
        JSONObject object = new JSONObject();
        object.put("homeworkId", homeworkId);
        object.put("classId", data.getClassId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().editHomeworkAnswer4OnlineCourse(Req);
        cb = rsp -> {
            HomeworkOrTestAnswerContent answerContent = JSONUtils.toObject4Value(rsp, HomeworkOrTestAnswerContent.class);
            Intent intent = new Intent();
            switch (homeworkType) {
                case 1:
                    intent.putExtra("answer_json", JSON.toJSONString(answerContent));
                    intent.putExtra("test_id", homeworkId);
                    intent.putExtra("onlineCourseClassId", data.getClassId());
                    intent.putExtra("sectionId", sectionId);
                    intent.putExtra("itemId", itemId);
                    intent.putExtra("only_view", onlyView);
                    intent.putExtra("from_online_course", true);
                    intent.putExtra("isChecker", check);
                    intent.setClass(context, HomeworkAnswerNormalActivity.class);
                    startActivityForResult(intent, 600);
                    break;
                case 2:
                    intent.putExtra("answer_json", JSON.toJSONString(answerContent));
                    intent.putExtra("test_id", homeworkId);
                    intent.putExtra("onlineCourseClassId", data.getClassId());
                    intent.putExtra("sectionId", sectionId);
                    intent.putExtra("itemId", itemId);
                    intent.putExtra("only_view", onlyView);
                    intent.putExtra("from_online_course", true);
                    intent.putExtra("isChecker", check);
                    intent.setClass(context, HomeworkAnswerWithTemplateActivity.class);
                    startActivityForResult(intent, 500);
                    break;
                default:
                    break;
            }
        };
        startRequest(true);
    }

    //获取主题
    private void getDiscussContent(int id, int itemId) {
        // The id is the item's relation_id, the discussion theme linked to it; course and class
        // scope the lookup.
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("courseId", data.getCourseId());
        object.put("classId", data.getClassId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getForumTheme4OnlineCourse(Req);
        cb = rsp -> {
            ForumThemeStruct content = JSONUtils.toObject4Value(rsp, ForumThemeStruct.class);
            Intent intent = new Intent(context, DiscussContentActivity.class);
            intent.putExtra("data", content);
            intent.putExtra("themeId", content.getId());
            // forum_status drives both whether the discussion is enabled and whether replies are
            // allowed.
            intent.putExtra("enable", content.isForum_status());
            intent.putExtra("canReply", content.isForum_status());
            intent.putExtra("from", "online_course");
            // The section is the one the listed items were loaded for.
            intent.putExtra("sectionId", listedSectionId);
            intent.putExtra("itemId", itemId);
            intent.putExtra("courseId", data.getCourseId());
            intent.putExtra("classId", data.getClassId());
            // Request code 1 makes onActivityResult reload the list on return.
            startActivityForResult(intent, 1);
        };
        startRequest(true);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The filter button opens a new FilterPopup on each click.
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            default:
                break;
        }
    }

    /**
     * Bottom popup for choosing a section and a tab. It writes tvChapter and flowLayout into the
     * fragment, so selectChapter and getTabs can update its text and choices while it is open.
     * Nothing loads until the confirm button is pressed.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopupContent;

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

            // Confirm releases the current video player before getData removes the views that hold
            // players, then loads items for the chosen section and tab.
            llPopupContent = JUtil.setBaseViews(this, "请选择", "确定", () -> {
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                dismiss();
                getOuter().getData();
            });

            // Starts from the current section's name; tapping opens the chapter tree, or a "查无数据"
            // popup when the tree is empty.
            tvChapter = JUtil.getTextView(context, llPopupContent, "学习章节", sectionBean == null ? "" : sectionBean.getName(), false, () -> {
                if (ValidateUtil.isListValid(getOuter().catalogTrees)) {
                    getOuter().selectChapter(true);
                } else {
                    UiUtils.showKnowPopup(getOuter().context, "查无数据");
                }
            });

            // Tapping a tab only records the choice; the items load when the popup is confirmed.
            flowLayout = JUtil.getSingleFlowLayoutView(context, llPopupContent, "学习项目", tabs, tabBean, false, index -> {
                getOuter().tabBean = tabs.get(index);
            });
        }

        /**
         * Gives the popup's lambdas an explicit handle to the enclosing fragment.
         */
        private OnlineCourseChapterFragment getOuter() {
            return OnlineCourseChapterFragment.this;
        }
    }

    /**
     * Every returning screen reloads the list whatever the request or result code (1, 500 or 600
     * here), so done marks and header counts reflect new answers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getData();
    }
}

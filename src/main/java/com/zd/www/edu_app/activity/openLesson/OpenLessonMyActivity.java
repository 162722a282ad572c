/*
 * Lists open-lesson records from the myLesson endpoints in a paged table with a locked header, and
 * offers actions on each row: details, the workflow form, listening records, proof-document
 * preview, a discussion thread, submitting materials and deletion. initData first loads the
 * workflow process id and the filter option lists, then calls getList. getList fetches pages using
 * the search fields that FilterPopup writes, and refresh resets paging and reloads. UpdatePopup
 * edits a lesson's materials in six attachment containers held as activity fields; selectFile and
 * onActivityResult fill them by request codes 1 to 6 once each chosen file is uploaded. Attachment
 * names and URLs are joined with bars on submit and split on commas or bars when loaded.
 */
package com.zd.www.edu_app.activity.openLesson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.discuss.DiscussContentActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OpenLesson;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenLessonMyActivity extends BaseActivity {
    private LockTableView tableView;
    /**
     * Next page to request. It starts at 1, moves forward only after a page returns rows, and
     * refresh sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * All rows loaded so far across pages, in table order. Row clicks index into it, so it must
     * stay aligned with the table data that getList builds from it.
     */
    private List<OpenLesson> list = new ArrayList<>();
    /**
     * Option lists filled by initData, each with an "all" entry (null id) put at index 0. They
     * stay null until that request returns.
     */
    private List<IdNameBean> campusList;
    private List<CurrentYearTerm> yearTermList;
    private List<IdNameBean> auditStatusList;
    /**
     * Current filter choices that getList sends. They start as empty beans, and the filter popup
     * shows "all" for them while the name or school year is null.
     */
    private IdNameBean campusSearch = new IdNameBean();
    private CurrentYearTerm yearTermSearch = new CurrentYearTerm();
    /**
     * Title filter. It is copied from the popup only when the popup is confirmed, while the other
     * choices change as soon as an option is picked.
     */
    private String titleSearch = "";
    private IdNameBean auditSearch = new IdNameBean();

    private LinearLayout llTableContainer;
    /**
     * Workflow process id from initData. While it is null, the add button only shows a message
     * instead of opening the declaration form.
     */
    private Integer processId;

    /**
     * Containers for the six material kinds in UpdatePopup's order: teaching plan, courseware,
     * test, class photos, reflection, news. They are assigned when an UpdatePopup is created and
     * read by onActivityResult and by the submit handler.
     */
    private LinearLayout llFile1;
    private LinearLayout llFile2;
    private LinearLayout llFile3;
    private LinearLayout llFile4;
    private LinearLayout llFile5;
    private LinearLayout llFile6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_open_lesson_list);
        setTitle("我的公开课");
        setRightIcon(R.mipmap.ic_add_white);

        // initView must run before initData because getList's callbacks switch the status layout
        // that initView sets up.
        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        // Wraps the table container with the status layouts that getList switches between empty
        // and success.
        initStatusLayout(llTableContainer);

        // The activity itself is the listener, and onClick dispatches on the view id.
        findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    private void initData() {
        //初始化基础数据并请求列表
        NetUtils.request(context, "/openLesson/myLesson", null, map -> {
            processId = (Integer) map.get("processId");
            campusList = NetUtils.getListFromMap(map, "campusList", IdNameBean.class);
            // Index 0 becomes a selectable "all" option with a null id, which getList then sends
            // as campusId. The audit status list below works the same way.
            campusList.add(0, new IdNameBean(null, "全部"));

            yearTermList = NetUtils.getListFromMap(map, "yearTermList", CurrentYearTerm.class);
            yearTermList.add(0, new CurrentYearTerm("全部"));

            auditStatusList = NetUtils.getListFromMap(map, "auditStatusList", IdNameBean.class);
            auditStatusList.add(0, new IdNameBean(null, "全部"));

            getList();
        });
    }

    /**
     * Requests page currentPage of 20 rows with the current filters. A non-empty page 1 replaces
     * the rows and a later page appends to them; then the whole list is rebuilt into table data.
     * Example: after two full pages the list holds 40 rows and currentPage is 3.
     */
    public void getList() {
        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);

        //查询条件
        params.put("campusId", campusSearch.getId());
        // School year and term both come from the selected CurrentYearTerm.
        params.put("schoolYear", yearTermSearch.getSchoolYear());
        params.put("schoolTerm", yearTermSearch.getSchoolTerm());
        params.put("lessonTitle", titleSearch);
        params.put("auditStatus", auditSearch.getId());

        NetUtils.request(context, "/openLesson/myLesson/list", params, map -> {
            List<OpenLesson> lessonList = NetUtils.getListInPage(map, OpenLesson.class);
            if (ValidateUtil.isListValid(lessonList)) {
                // Page 1 means a first load or a refresh, so earlier rows are dropped.
                if (currentPage == 1)
                    list.clear();

                list.addAll(lessonList);
                LockTableData lockTableData = DataHandleUtil.generateMyOpenLessonTableData(list);
                // The table is created on the first non-empty page. Later pages replace its whole
                // data set and end the load-more spinner.
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Moves forward only when rows came back, so an empty page leaves the cursor where
                // it was.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page turns off
                // further load-more until refresh clears the flag.
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * 初始化表格
     */
    private void initTableView(LockTableData lockTableData) {
        // Locks the header row and first column. Pull-to-refresh is disabled below, and load-more
        // calls getList, which continues from currentPage.
        tableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 50)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        // Only ends the spinner, since pull-to-refresh is turned off and reloading
                        // goes through refresh().
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Click positions run one ahead of list indices because of the locked first
                    // row: position 1 opens list.get(0).
                    OpenLesson openLesson = list.get(position - 1);
                    selectOperation(openLesson);
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * 选择操作
     *
     * @param data 数据
     */
    private void selectOperation(OpenLesson data) {
        // Builds the action menu for one row, and some actions appear only when the row allows
        // them. The listener switches on the label text, so each label added here must match its
        // case string exactly.
        List<String> operationList = new ArrayList<>();
        operationList.add("详情");

        // The workflow form is offered only when the lesson has a content id, which
        // viewContentHtml sends.
        if (data.getOaContentId() != null)
            operationList.add("OA表单");

        operationList.add("听课记录");

        //允许预览时才显示预览证明
        if (data.getPenaltyPreviewBtn() != null && data.getPenaltyPreviewBtn())
            operationList.add("预览开课证明文书");

        operationList.add("课题讨论");

        operationList.add("提交开课材料");

        //审核状态为2的不能删除
        if (data.getAuditStatus() != 2)
            operationList.add("删除");

        String[] operations = DataHandleUtil.stringList2StringArray(operationList);
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asCenterList("请选择操作"
                , operations
                , null
                , (position, operation) -> {
                    switch (operation) {
                        case "OA表单":
                            viewContentHtml(data);
                            break;
                        case "详情":
                            viewDetail(data);
                            break;
                        case "删除":
                            // Deletion runs only after the confirm popup is accepted.
                            UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(data.getId()));
                            break;
                        case "预览开课证明文书":
                            viewPenaltyImg(data.getId());
                            break;
                        case "听课记录":
                            // The listening-record list receives the lesson id under the lessonId
                            // extra.
                            Intent intent = new Intent();
                            intent.setClass(context, LessonListenListActivity.class);
                            intent.putExtra("lessonId", data.getId());
                            startActivity(intent);
                            break;
                        case "课题讨论":
                            lessonDiscuss(data);
                            break;
                        case "提交开课材料":
                            // The popup gets the row's OpenLesson, which prefills its fields and
                            // supplies the id on submit.
                            UiUtils.showCustomPopup(context, new UpdatePopup(data));
                            break;
                    }
                })
                .show();
    }

    /**
     * 预览开课证明
     *
     * @param lessonId 数据
     */
    private void viewPenaltyImg(int lessonId) {
        // Fetches the preview image paths for the proof document. No popup appears when the
        // returned list fails isListValid.
        Map<String, Object> data = new HashMap<>();
        data.put("lessonId", lessonId);

        NetUtils.request(context, "/openLesson/myLesson/penaltyImgPreview", data, response -> {
            List<String> imgList = NetUtils.getListFromMap(response, "values", String.class);
            if (!ValidateUtil.isListValid(imgList))
                return;

            //如果只有一页，那么直接预览
            if (imgList.size() == 1) {
                ImageUtil.previewImageWithIncompleteUrl(context, imgList.get(0));
            } else {
                // Labels count from 1 while positions count from 0. With three images the labels
                // read page 1 to page 3, and picking the second label (position 1) previews
                // imgList.get(1).
                String[] pages = new String[imgList.size()];
                for (int i = 1; i <= imgList.size(); i++) {
                    pages[i - 1] = "第" + i + "页";
                }

                XPopup.Builder builder = new XPopup.Builder(context);
                builder.asCenterList("请选择要预览的文书"
                        , pages
                        , null
                        , (position, page) -> {
                            String url = imgList.get(position);
                            ImageUtil.previewImageWithIncompleteUrl(context, url);
                        })
                        .show();
            }
        });
    }

    /**
     * 课题讨论
     *
     * @param data 数据
     */
    private void lessonDiscuss(OpenLesson data) {
        // Looks up the forum theme linked to this lesson by relationId and relationType 6. It then
        // opens the theme in DiscussContentActivity with replies allowed and the theme's forum
        // status as the enable flag.
        Map<String, Object> params = new HashMap<>();
        params.put("relationId", data.getId());
        params.put("relationType", 6);
        NetUtils.request(context, "/forum/getSpecialTheme", params, response -> {
            ForumThemeStruct forumTheme = NetUtils.getObjFromMap(response, "forumTheme", ForumThemeStruct.class);
            Intent intent = new Intent(context, DiscussContentActivity.class);
            intent.putExtra("data", forumTheme);
            intent.putExtra("themeId", forumTheme.getId());
            intent.putExtra("enable", forumTheme.isForum_status());
            intent.putExtra("canReply", true);
            intent.putExtra("from", "normal_discuss");
            startActivity(intent);
        });
    }

    /**
     * 查看数据
     *
     * @param data 数据
     */
    private void viewDetail(OpenLesson data) {
        // Builds title-content rows for a bottom popup. The fixed fields are added
        // unconditionally, while each attachment row is added only when its URL string passes
        // isStringValid.
        List<TitleContentBean> beanList = new ArrayList<>();
        beanList.add(new TitleContentBean("校区", data.getCampusText()));
        beanList.add(new TitleContentBean("学年学期", data.getYearTermText()));
        beanList.add(new TitleContentBean("公开课课题", data.getLessonTitle()));
        beanList.add(new TitleContentBean("开课老师", data.getTeacherName()));
        beanList.add(new TitleContentBean("指导老师", data.getGuideTeacherName()));
        beanList.add(new TitleContentBean("开课班级", data.getClassName()));
        beanList.add(new TitleContentBean("开课学科", data.getCourseName()));
        beanList.add(new TitleContentBean("开课地点", data.getClassroomName()));
        beanList.add(new TitleContentBean("课程内容", data.getLessonContent()));
        beanList.add(new TitleContentBean("开课日期", data.getTeachingDate()));
        beanList.add(new TitleContentBean("开课课节", data.getTeachingDateStr()));
        // Reused for each attachment kind, and each block below sets its own URL and name pair
        // before use.
        String fileUrls = null;
        String fileNames = null;

        fileUrls = data.getTeachingPlanUrl();
        if (ValidateUtil.isStringValid(fileUrls)) {
            fileNames = data.getTeachingPlanName();
            TitleContentBean planBean = new TitleContentBean("教案", fileNames);
            planBean.setAttr(true);
            planBean.setUrls(fileUrls);
            beanList.add(planBean);
        }

        fileUrls = data.getTeachingCourseWareUrl();
        if (ValidateUtil.isStringValid(fileUrls)) {
            fileNames = data.getTeachingCourseWareName();
            TitleContentBean courseWareBean = new TitleContentBean("课件", fileNames);
            courseWareBean.setAttr(true);
            courseWareBean.setUrls(fileUrls);
            beanList.add(courseWareBean);
        }

        fileUrls = data.getTestAttachmentUrl();
        if (ValidateUtil.isStringValid(fileUrls)) {
            fileNames = data.getTestAttachmentName();
            TitleContentBean attachBean = new TitleContentBean("试卷练习", fileNames);
            attachBean.setAttr(true);
            attachBean.setUrls(fileUrls);
            beanList.add(attachBean);
        }

        fileUrls = data.getTeachingPictureUrl();
        if (ValidateUtil.isStringValid(fileUrls)) {
            fileNames = data.getTeachingPictureName();
            TitleContentBean pictureBean = new TitleContentBean("课堂照片", fileNames);
            pictureBean.setAttr(true);
            pictureBean.setUrls(fileUrls);
            beanList.add(pictureBean);
        }

        fileUrls = data.getTeachingReflectionUrl();
        if (ValidateUtil.isStringValid(fileUrls)) {
            fileNames = data.getTeachingReflectionName();
            TitleContentBean reflectionBean = new TitleContentBean("教学反思", fileNames);
            reflectionBean.setAttr(true);
            reflectionBean.setUrls(fileUrls);
            beanList.add(reflectionBean);
        }

        fileUrls = data.getNewsUrl();
        if (ValidateUtil.isStringValid(fileUrls)) {
            fileNames = data.getNewsName();
            TitleContentBean newsBean = new TitleContentBean("新闻报道材料", fileNames);
            newsBean.setAttr(true);
            newsBean.setUrls(fileUrls);
            beanList.add(newsBean);

        }
        beanList.add(new TitleContentBean("申报日期", data.getAddDate()));

        UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", beanList));
    }

    /**
     * 查看流程表单
     *
     * @param data 数据
     */
    private void viewContentHtml(OpenLesson data) {
        // Loads the workflow form for the lesson's oaContentId and passes the docHtml object to
        // OAHelper for display.
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", data.getOaContentId());
        NetUtils.request(context, "/openLesson/myLesson/viewOaTable", params, response -> {
            OAResult oaResult = NetUtils.getObjFromMap(response, "docHtml", OAResult.class);
            OAHelper.viewContentWithResultJson(context, null, oaResult);
        });
    }

    /**
     * 删除
     *
     * @param id 数据id
     */
    private void delete(int id) {
        // After a successful delete, refresh reloads from page 1.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        NetUtils.request(context, "/openLesson/myLesson/delete", params, response -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Restarts paging: page 1 makes getList drop the loaded rows, and the no-more flag is cleared
     * so load-more works again. The null check covers calls made before any table exists, such as
     * a filter confirmed while the first list was empty.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null)
            tableView.getTableScrollView().setNoMore(false);
        getList();
    }

    /**
     * Base handling runs first. Then the filter button opens FilterPopup, and the right icon
     * starts the declaration form only when a process id was loaded.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.btn_filter://筛选
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.iv_right://申报
                if (processId == null)
                    UiUtils.showInfo(context, "系统没有配置公开课申报表，不能申报！");
                else
                    OAHelper.addOA(context, processId, "公开课申报表");
                break;
        }
    }

    /**
     * 筛选弹框
     */
    public class FilterPopup extends BottomPopupView {
        /**
         * Built with the activity's context. As an inner class it reads and writes the activity's
         * filter fields and option lists directly.
         */
        public FilterPopup() {
            super(OpenLessonMyActivity.this.context);
        }

        private LinearLayout llPopup;
        private TextView tvCampus;
        private EditText etTitle;
        private TextView tvYearTerm;
        private TextView tvAuditStatus;

        /**
         * Each row shows the current choice, or "all" when it has no name. Only the confirm
         * callback copies the title and reloads, so a pick followed by dismissing still changes
         * that filter for the next load.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup filterPopup = this;
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                titleSearch = etTitle.getText().toString();
                refresh();
                filterPopup.dismiss();
            });

            tvCampus = JUtil.getTextView(context, llPopup, "校区", campusSearch.getName() == null ? "全部" : campusSearch.getName(), false, () -> selectCampus());
            tvYearTerm = JUtil.getTextView(context, llPopup, "学年学期", yearTermSearch.getSchoolYear() == null ? "全部" : yearTermSearch.getYearTermText(), false, () -> selectYearTerm());
            etTitle = JUtil.getEditText(context, llPopup, "课题", titleSearch, false);
            tvAuditStatus = JUtil.getTextView(context, llPopup, "审核状态", auditSearch.getName() == null ? "全部" : auditSearch.getName(), false, () -> selectAudit());
        }

        /**
         * Shows a single-choice list preselected by matching the row's current text. The chosen
         * index is used directly on campusList, the list the array was built from, so index 0
         * selects the "all" entry. When the list is not valid, for example before initData
         * returns, a notice is shown instead.
         */
        private void selectCampus() {
            if (!ValidateUtil.isListValid(campusList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            String[] campusArray = DataHandleUtil.list2StringArray(campusList);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvCampus.getText().toString(), campusArray);
            SelectorUtil.showSingleSelector(context, "请选择", campusArray, null, checkedPosition, true, (index, text) -> {
                tvCampus.setText(text);
                campusSearch = campusList.get(index);
            });
        }

        /**
         * Same flow as selectCampus, writing the chosen CurrentYearTerm, which supplies both
         * school year and term to getList.
         */
        private void selectYearTerm() {
            if (!ValidateUtil.isListValid(yearTermList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            String[] yearTermArray = DataHandleUtil.list2StringArray(yearTermList);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), yearTermArray);
            SelectorUtil.showSingleSelector(context, "请选择", yearTermArray, null, checkedPosition, true, (index, text) -> {
                tvYearTerm.setText(text);
                yearTermSearch = yearTermList.get(index);
            });
        }

        /**
         * Same flow as selectCampus, and the chosen bean's id becomes the auditStatus parameter.
         */
        private void selectAudit() {
            if (!ValidateUtil.isListValid(auditStatusList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            String[] auditStatusArray = DataHandleUtil.list2StringArray(auditStatusList);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), auditStatusArray);
            SelectorUtil.showSingleSelector(context, "请选择", auditStatusArray, null, checkedPosition, true, (index, text) -> {
                tvAuditStatus.setText(text);
                auditSearch = auditStatusList.get(index);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * 提交开课材料弹框
     */
    public class UpdatePopup extends BottomPopupView {
        /**
         * Keeps the lesson being edited. Its id goes into the submit request, and its stored
         * attachments seed the containers.
         */
        public UpdatePopup(OpenLesson openLesson) {
            super(OpenLessonMyActivity.this.context);
            this.data = openLesson;
        }

        private EditText etTitle;
        private EditText etContent;
        private TextView etNote;
        private OpenLesson data;

        /**
         * Fills title, content and note from the lesson, rebinds the activity's six containers to
         * this popup's views, loads the stored attachments into them, and wires submit and
         * dismiss.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText("提交公开课材料");

            etTitle = findViewById(R.id.et_title);
            etContent = findViewById(R.id.et_content);
            etNote = findViewById(R.id.et_note);

            etTitle.setText(data.getLessonTitle());
            etContent.setText(data.getLessonContent());
            etNote.setText(data.getNote());

            // These are activity fields, so onActivityResult adds uploaded files to the containers
            // of the most recently created popup.
            llFile1 = findViewById(R.id.ll_file_1);
            llFile2 = findViewById(R.id.ll_file_2);
            llFile3 = findViewById(R.id.ll_file_3);
            llFile4 = findViewById(R.id.ll_file_4);
            llFile5 = findViewById(R.id.ll_file_5);
            llFile6 = findViewById(R.id.ll_file_6);
            UpdatePopup updatePopup = this;

            // Each button passes its container number as the request code, and onActivityResult
            // uses that number to pick llFile1 to llFile6.
            findViewById(R.id.btn_file_1).setOnClickListener(v -> selectFile(1));
            findViewById(R.id.btn_file_2).setOnClickListener(v -> selectFile(2));
            findViewById(R.id.btn_file_3).setOnClickListener(v -> selectFile(3));
            findViewById(R.id.btn_file_4).setOnClickListener(v -> selectFile(4));
            findViewById(R.id.btn_file_5).setOnClickListener(v -> selectFile(5));
            findViewById(R.id.btn_file_6).setOnClickListener(v -> selectFile(6));

            String fileUrls = null;
            String fileNames = null;
            // Each kind is loaded only when its URL string is valid. setFile then needs a matching
            // name string for it.
            fileUrls = data.getTeachingPlanUrl();
            fileNames = data.getTeachingPlanName();
            if (ValidateUtil.isStringValid(fileUrls))
                setFile(fileUrls, fileNames, llFile1);

            fileUrls = data.getTeachingCourseWareUrl();
            fileNames = data.getTeachingCourseWareName();
            if (ValidateUtil.isStringValid(fileUrls))
                setFile(fileUrls, fileNames, llFile2);

            fileUrls = data.getTestAttachmentUrl();
            fileNames = data.getTestAttachmentName();
            if (ValidateUtil.isStringValid(fileUrls))
                setFile(fileUrls, fileNames, llFile3);

            fileUrls = data.getTeachingPictureUrl();
            fileNames = data.getTeachingPictureName();
            if (ValidateUtil.isStringValid(fileUrls))
                setFile(fileUrls, fileNames, llFile4);

            fileUrls = data.getTeachingReflectionUrl();
            fileNames = data.getTeachingReflectionName();
            if (ValidateUtil.isStringValid(fileUrls))
                setFile(fileUrls, fileNames, llFile5);

            fileUrls = data.getNewsUrl();
            fileNames = data.getNewsName();
            if (ValidateUtil.isStringValid(fileUrls))
                setFile(fileUrls, fileNames, llFile6);

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // When check() fails, its message is shown and nothing is sent.
                CheckResult result = updatePopup.check();
                if (result.isOK()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", updatePopup.data.getId());
                    params.put("lessonTitle", updatePopup.etTitle.getText());
                    params.put("lessonContent", updatePopup.etContent.getText());
                    params.put("note", updatePopup.etNote.getText());
                    // Each kind is sent as bar-joined names and URLs read back from the cards, and
                    // an empty container sends empty strings. Example: cards a.doc/u1 and b.pdf/u2
                    // send "a.doc|b.pdf" and "u1|u2".
                    params.put("teachingPlanName", getFileNames(llFile1));
                    params.put("teachingPlanUrl", getFileUrls(llFile1));
                    params.put("teachingCourseWareName", getFileNames(llFile2));
                    params.put("teachingCourseWareUrl", getFileUrls(llFile2));
                    params.put("testAttachmentName", getFileNames(llFile3));
                    params.put("testAttachmentUrl", getFileUrls(llFile3));
                    params.put("teachingPictureName", getFileNames(llFile4));
                    params.put("teachingPictureUrl", getFileUrls(llFile4));
                    params.put("teachingReflectionName", getFileNames(llFile5));
                    params.put("teachingReflectionUrl", getFileUrls(llFile5));
                    params.put("newsUrl", getFileUrls(llFile6));
                    params.put("newsName", getFileNames(llFile6));

                    // On success the list reloads from page 1 and the popup closes.
                    NetUtils.request(context, "/openLesson/myLesson/update", params, res -> {
                        UiUtils.showSuccess(context, "操作成功");
                        refresh();
                        updatePopup.dismiss();
                    });
                } else
                    UiUtils.showInfo(context, result.getMsg());
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> updatePopup.dismiss());
        }

        /**
         * Checks in order and returns at the first failure, title first and then content. The note
         * and the attachments are not checked.
         */
        private CheckResult check() {
            CheckResult result = new CheckResult();
            if (TextUtils.isEmpty(etTitle.getText())) {
                result.setOK(false);
                result.setMsg("请先输入开课课题");
                return result;
            }

            if (TextUtils.isEmpty(etContent.getText())) {
                result.setOK(false);
                result.setMsg("请先输入课题内容");
                return result;
            }

            result.setOK(true);
            return result;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_open_lesson;
        }
    }

    /**
     * Joins the tv_name text of each card in child order with "|" and no trailing bar, and returns
     * "" for an empty container. It walks the same order as getFileUrls, so names and URLs pair up
     * by position.
     */
    private String getFileNames(LinearLayout linearLayout) {
        if (linearLayout.getChildCount() == 0)
            return "";

        StringBuilder fileNames = new StringBuilder();
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            TextView tvName = child.findViewById(R.id.tv_name);
            fileNames.append(tvName.getText().toString());
            fileNames.append(i == linearLayout.getChildCount() - 1 ? "" : "|");
        }

        return fileNames.toString();
    }

    /**
     * Same walk as getFileNames, but it reads each card's tag, which setFile or onActivityResult
     * filled with the file's path.
     */
    private String getFileUrls(LinearLayout linearLayout) {
        if (linearLayout.getChildCount() == 0)
            return "";

        StringBuilder fileUrls = new StringBuilder();
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            TextView tvName = child.findViewById(R.id.tv_name);
            fileUrls.append(tvName.getTag().toString());
            fileUrls.append(i == linearLayout.getChildCount() - 1 ? "" : "|");
        }

        return fileUrls.toString();
    }

    /**
     * Fills a file container from stored values. Each URL is paired with the name at the same
     * index, so fileNames must be non-null and hold at least as many comma- or bar-separated parts
     * as fileUrls. Example: "u1,u2" with "a.doc,b.pdf", or "u1|u2" with "a.doc|b.pdf", gives two
     * cards.
     */
    private void setFile(String fileUrls, String fileNames, LinearLayout linearLayout) {
        // Both strings split on either separator. Stored values may use commas or bars, while
        // getFileNames and getFileUrls write bars only.
        String[] urlArray = fileUrls.split("[,|]");
        String[] nameArray = fileNames.split("[,|]");

        for (int i = 0; i < urlArray.length; i++) {
            String fileName = nameArray[i];
            String fileUrl = urlArray[i];

            // Inflated without a parent, so the card's size is set explicitly below: full width
            // and 50dp high.
            View card = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
            TextView tvName = card.findViewById(R.id.tv_name);
            tvName.setText(fileName);
            // The URL is kept on the name view's tag, which getFileUrls reads back on submit.
            tvName.setTag(fileUrl);

            ImageView ivClear = card.findViewById(R.id.iv_clear);
            // Removing the card drops that file from what the next submit sends.
            ivClear.setOnClickListener(v -> linearLayout.removeView(card));

            UiUtils.setWidthAndHeight(card, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
            linearLayout.addView(card);
        }
    }

    /**
     * 选择文件
     *
     * @param requestCode 请求码
     */
    private void selectFile(int requestCode) {
        // Offers the camera, the gallery or the file manager. requestCode (1 to 6) travels with
        // the pick and routes the result to a container in onActivityResult.
        String[] imageSelectorArray = {"拍照", "从相册选择", "从文件管理器选择"};
        int[] iconArray = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asCenterList("请选择附件的选择方式"
                , imageSelectorArray
                , iconArray
                , (position, str) -> {
                    switch (position) {
                        case 0:
                            // The camera helper is stored so that onActivityResult can pass it to
                            // handleFileSelect.
                            bgaPhotoHelper = ImageUtil.takePhoto(context, requestCode);
                            break;
                        case 1:
                            FileUtils.selectImage(context, true, requestCode);
                            break;
                        case 2:
                            FileUtils.selectFileByExplorer(context, true, requestCode);
                            break;
                    }
                })
                .show();
    }

    /**
     * Set only by the camera option, so the gallery and file options leave any earlier value in
     * place.
     */
    private BGAPhotoHelper bgaPhotoHelper;

    /**
     * Acts only on RESULT_OK. handleFileSelect resolves the picked file, the file is uploaded, and
     * the card appears only after the upload callback returns the stored path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            FileUtils.handleFileSelect(data, bgaPhotoHelper, (name, path) -> {
                UploadUtils.uploadSingleFile(context, path, filePath -> {
                    View card = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                    UiUtils.setWidthAndHeight(card, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                    TextView tvName = card.findViewById(R.id.tv_name);
                    tvName.setText(name);
                    // The tag holds the path returned by the upload rather than the local path,
                    // and that is what getFileUrls submits.
                    tvName.setTag(filePath);
                    // Request codes 1 to 6 map to llFile1 to llFile6. Any other code builds the
                    // card but adds it to no container.
                    if (requestCode == 1) {
                        ImageView ivClear = card.findViewById(R.id.iv_clear);
                        ivClear.setOnClickListener(v -> llFile1.removeView(card));
                        llFile1.addView(card);
                    } else if (requestCode == 2) {
                        ImageView ivClear = card.findViewById(R.id.iv_clear);
                        ivClear.setOnClickListener(v -> llFile2.removeView(card));
                        llFile2.addView(card);
                    } else if (requestCode == 3) {
                        ImageView ivClear = card.findViewById(R.id.iv_clear);
                        ivClear.setOnClickListener(v -> llFile3.removeView(card));
                        llFile3.addView(card);
                    } else if (requestCode == 4) {
                        ImageView ivClear = card.findViewById(R.id.iv_clear);
                        ivClear.setOnClickListener(v -> llFile4.removeView(card));
                        llFile4.addView(card);
                    } else if (requestCode == 5) {
                        ImageView ivClear = card.findViewById(R.id.iv_clear);
                        ivClear.setOnClickListener(v -> llFile5.removeView(card));
                        llFile5.addView(card);
                    } else if (requestCode == 6) {
                        ImageView ivClear = card.findViewById(R.id.iv_clear);
                        ivClear.setOnClickListener(v -> llFile6.removeView(card));
                        llFile6.addView(card);
                    }
                });
            });
        }
    }
}

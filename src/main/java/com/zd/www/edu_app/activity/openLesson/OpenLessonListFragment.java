/*
 * Shows a paged, filterable table of open lessons for management and lets the user act on each
 * row. onCreateView sets up the view, takes the option lists from static fields of
 * OpenLessonManageActivity, then calls getList. getList posts the current search fields and
 * currentPage, appends the returned rows to list and pushes them into a LockTableView. The table's
 * load-more callback calls getList again. Row taps open an action menu, and its server actions
 * finish by calling refresh, which restarts from page 1. The inner FilterPopup writes the shared
 * search fields and also calls refresh on confirm.
 */
package com.zd.www.edu_app.activity.openLesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.discuss.DiscussContentActivity;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.bean.GradeYearTermBean;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OpenLesson;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class OpenLessonListFragment extends BaseFragment implements View.OnClickListener {

    //搜索条件的选项数据
    private List<IdNameBean> campusList;
    /**
     * Each grade carries its own term list, and selectGrade turns that list into yearTermList.
     */
    private List<GradeYearTermBean> gradeList;
    /**
     * Stays null until a grade is picked in the filter, so selectYearTerm shows its no-data prompt
     * before then.
     */
    private List<GradeYearTermBean.YearTemBean> yearTermList;
    private List<IdNameBean> auditStatusList;

    /**
     * The next page number to request; getList advances it only after a non-empty page, and
     * refresh puts it back to 1.
     */
    private Integer currentPage = 1;
    /**
     * Created by the first non-empty page and null until then, which is why refresh and getList
     * check or rely on that order before touching it.
     */
    private LockTableView tableView;
    /**
     * Rows from every page loaded so far, in table order; a row click indexes straight into it, so
     * it must stay aligned with the table's rows.
     */
    private List<OpenLesson> list = new ArrayList<>();
    private LinearLayout llTableContainer;

    //以下为搜索时的数据
    private IdNameBean campusSearch = new IdNameBean();
    /**
     * Search selections start as freshly constructed beans, so their getters' initial values are
     * what the first request sends; the filter popup shows "全部" while a bean's name is null.
     */
    private GradeYearTermBean gradeSearch = new GradeYearTermBean();
    private GradeYearTermBean.YearTemBean yearTermSearch = new GradeYearTermBean.YearTemBean();
    private IdNameBean auditSearch = new IdNameBean();
    /**
     * Free-text criteria, copied from the filter popup's edit boxes only when its confirm button
     * is pressed.
     */
    private String titleSearch = "";
    private String teacherNameSearch = "";
    private String courseSearch = "";
    private String beginSearch = "";
    private String endSearch = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView has to run before getList, because the request callback uses llTableContainer
        // and the status layout set up there.
        View view = inflater.inflate(R.layout.activity_open_lesson_4_manage_list, container, false);
        initView(view);

        initOptionData();
        initData();

        return view;
    }

    private void initView(View view) {
        //常规按钮及点击事件
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer = view.findViewById(R.id.ll_table_container);
        // Hands the table container to the inherited status layout helper, which getList later
        // switches between the empty and success states.
        initStatusLayout(llTableContainer);
    }

    /**
     * 初始化选项数据
     */
    private void initOptionData() {
        // Takes the same list references the activity holds statically, so the filter sees
        // whatever the activity had loaded when this fragment was created.
        gradeList = OpenLessonManageActivity.gradeList;
        campusList = OpenLessonManageActivity.campusList;
        auditStatusList = OpenLessonManageActivity.auditStatusList;
    }

    //初始化数据
    public void initData() {
        getList();
    }

    /**
     * Requests one page of 20 rows matching every search field. For example, after two full pages,
     * currentPage is 3 and list holds 40 rows. A page 1 response clears list first, so a refresh
     * replaces rows instead of appending to them.
     */
    public void getList() {
        JSONObject object = new JSONObject();
        object.put("pageSize", 20);
        object.put("pageNumber", currentPage);
        object.put("campusId", campusSearch.getId());
        object.put("gradeId", gradeSearch.getId());
        object.put("schoolYear", yearTermSearch.getSchoolYear());
        object.put("schoolTerm", yearTermSearch.getSchoolTerm());
        object.put("lessonTitle", titleSearch);
        object.put("auditStatus", auditSearch.getId());
        object.put("beginDate", beginSearch);
        object.put("endDate", endSearch);
        object.put("courseName", courseSearch);
        object.put("teacherName", teacherNameSearch);

        // The table data is rebuilt from the whole accumulated list each time, not just the new
        // page, because setTableDatas replaces all rows.
        NetUtils.request(context, "/openLesson/lessonManage/findOpenLessonList", object, (data) -> {
            List<OpenLesson> dtoList = NetUtils.getListInPage(data, OpenLesson.class);
            if (ValidateUtil.isListValid(dtoList)) {
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(dtoList);

                LockTableData tableData = DataHandleUtil.generateMyOpenLessonTableData(list);
                // The first non-empty page builds the table; later pages only swap its data and
                // end the load-more spinner.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());

                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Advanced only after rows arrive, so an empty reply does not skip a page number.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                //没数据了，显示没有更多数据，及更新列表
                if (currentPage == 1) {
                    // When the first page is empty, list is not cleared, and the empty layout
                    // covers the screen instead.
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // This branch runs only on later pages, so an earlier page has already created
                    // tableView. Setting no-more stops further load-more calls until refresh
                    // clears the flag.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Builds the table once with a locked header row and first column, the first column 70 wide,
     * and "-" shown for null cells. Item click positions count the header as 0, so position - 1
     * maps a tapped row back into list.
     */
    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(
                context,
                llTableContainer,
                tableData.getList());

        tableView
                .setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 70)
                .setMinColumnWidth(20)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        // Pull-to-refresh is disabled below, so this only ends the refresh state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        // Scrolling to the bottom loads the next page, using whatever currentPage
                        // getList left.
                        getList();
                    }
                }).setOnItemClickListenter((v, position) -> {
            //position 从 1 开始
            selectOperation(list.get(position - 1));
        }).show();

        // Paging runs through load-more only; reloading from the top happens through refresh after
        // an action or a filter confirm.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the action menu for one row. The certificate actions appear only when their flags are
     * Boolean true, and a null flag counts as false.
     */
    private void selectOperation(OpenLesson lesson) {
        List<String> operations = new ArrayList<>();
        operations.add("详情");
        operations.add("OA表单");
        operations.add("听课记录");
        operations.add("课题讨论");
        if (lesson.getBuildPenaltyWordBtn() != null && lesson.getBuildPenaltyWordBtn()) {
            operations.add("出具开课证明");
        }
        if (lesson.getPenaltyPreviewBtn() != null && lesson.getPenaltyPreviewBtn()) {
            operations.add("预览开课证明文书");
            operations.add("撤销开课证明文书");
        }
        operations.add("删除");
        String[] items = DataHandleUtil.stringList2StringArray(operations);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", items
                        , null, (position, text) -> {
                            // Dispatches on the item's text, so each case label must match the
                            // strings added above exactly.
                            switch (text) {
                                case "详情":
                                    viewDetail(lesson);
                                    break;
                                case "OA表单":
                                    viewContentHtml(lesson);
                                    break;
                                case "听课记录":
                                    // Opens the listening-record list for this lesson, with
                                    // fromManage set to true.
                                    Intent intent = new Intent();
                                    intent.setClass(context, LessonListenListActivity.class);
                                    intent.putExtra("lessonId", lesson.getId());
                                    intent.putExtra("fromManage", true);
                                    startActivity(intent);
                                    break;
                                case "出具开课证明":
                                    // Overwriting and revoking the certificate, and deleting, all
                                    // ask for confirmation before any request is sent.
                                    UiUtils.showConfirmPopup(context, "确定出具开课证明文书（已生成数据将被覆盖）?", () -> {
                                        rebuildPenalty(lesson.getId());
                                    });
                                    break;
                                case "预览开课证明文书":
                                    viewPenaltyImg(lesson.getId());
                                    break;
                                case "撤销开课证明文书":
                                    UiUtils.showConfirmPopup(context, "确定撤销开课证明文书?", () -> {
                                        removePenalty(lesson.getId());
                                    });
                                    break;
                                case "课题讨论":
                                    lessonDiscuss(lesson);
                                    break;
                                case "删除":
                                    UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(lesson.getId()));
                                    break;
                                default:
                                    break;
                            }
                        }).show();
    }

    /**
     * Shows a bottom popup of fixed fields first. An attachment row is added only when its URL
     * passes isStringValid, and each such row is marked with attr true and carries its URL. The
     * submission date always comes last.
     */
    private void viewDetail(OpenLesson lesson) {
        List<TitleContentBean> list = new ArrayList<>();
        list.add(new TitleContentBean("校区", lesson.getCampusText()));
        list.add(new TitleContentBean("学年学期", lesson.getYearTermText()));
        list.add(new TitleContentBean("公开课课题", lesson.getLessonTitle()));
        list.add(new TitleContentBean("开课老师", lesson.getTeacherName()));
        list.add(new TitleContentBean("指导老师", lesson.getGuideTeacherName()));
        list.add(new TitleContentBean("开课班级", lesson.getClassName()));
        list.add(new TitleContentBean("开课学科", lesson.getCourseName()));
        list.add(new TitleContentBean("开课地点", lesson.getClassroomName()));
        list.add(new TitleContentBean("课程内容", lesson.getLessonContent()));
        list.add(new TitleContentBean("开课日期", lesson.getTeachingDate()));
        list.add(new TitleContentBean("开课课节", lesson.getTeachingDateStr()));
        String url;
        url = lesson.getTeachingPlanUrl();
        if (ValidateUtil.isStringValid(url)) {
            String name = lesson.getTeachingPlanName();
            TitleContentBean bean = new TitleContentBean("教案", name);
            bean.setAttr(true);
            bean.setUrls(url);
            list.add(bean);
        }
        url = lesson.getTeachingCourseWareUrl();
        if (ValidateUtil.isStringValid(url)) {
            String name = lesson.getTeachingCourseWareName();
            TitleContentBean bean = new TitleContentBean("课件", name);
            bean.setAttr(true);
            bean.setUrls(url);
            list.add(bean);
        }
        url = lesson.getTestAttachmentUrl();
        if (ValidateUtil.isStringValid(url)) {
            String name = lesson.getTestAttachmentName();
            TitleContentBean bean = new TitleContentBean("试卷练习", name);
            bean.setAttr(true);
            bean.setUrls(url);
            list.add(bean);
        }
        url = lesson.getTeachingPictureUrl();
        if (ValidateUtil.isStringValid(url)) {
            String name = lesson.getTeachingPictureName();
            TitleContentBean bean = new TitleContentBean("课堂照片", name);
            bean.setAttr(true);
            bean.setUrls(url);
            list.add(bean);
        }
        url = lesson.getTeachingReflectionUrl();
        if (ValidateUtil.isStringValid(url)) {
            String name = lesson.getTeachingReflectionName();
            TitleContentBean bean = new TitleContentBean("教学反思", name);
            bean.setAttr(true);
            bean.setUrls(url);
            list.add(bean);
        }
        url = lesson.getNewsUrl();
        if (ValidateUtil.isStringValid(url)) {
            String name = lesson.getNewsName();
            TitleContentBean bean = new TitleContentBean("新闻报道材料", name);
            bean.setAttr(true);
            bean.setUrls(url);
            list.add(bean);
        }
        list.add(new TitleContentBean("申报日期", lesson.getAddDate()));
        UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", list));
    }

    /**
     * Fetches the lesson's OA form by oaContentId, reads the "docHtml" entry of the reply as an
     * OAResult, and hands it to OAHelper for display.
     */
    private void viewContentHtml(OpenLesson lesson) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", lesson.getOaContentId());
        NetUtils.request(context, "/openLesson/lessonManage/viewOaTable", params, (result) -> {
            OAResult oaResult = NetUtils.getObjFromMap(result, "docHtml", OAResult.class);
            OAHelper.viewContentWithResultJson(context, null, oaResult);
        });
    }

    /**
     * 预览开课证明文书
     */
    private void viewPenaltyImg(int lessonId) {
        // A single image is previewed directly; several images first get a page picker. An empty
        // or invalid list does nothing.
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);

        NetUtils.request(context, "/openLesson/lessonManage/penaltyImgPreview", params, (result) -> {
            List<String> list = NetUtils.getListFromMap(result, "values", String.class);
            if (!ValidateUtil.isListValid(list)) {
                return;
            }

            if (list.size() == 1) {
                ImageUtil.previewImageWithIncompleteUrl(context, list.get(0));
            } else {
                String[] array = new String[list.size()];
                // Labels run from 1 while the array index is i - 1. With 3 URLs, the labels are
                // 第1页 to 第3页, and picking position 2 previews list.get(2), the third URL.
                for (int i = 1; i <= list.size(); i++) {
                    array[i - 1] = "第" + i + "页";
                }
                new XPopup.Builder(context)
                        .asCenterList("请选择要预览的文书", array, null, (position, text) -> {
                            String url = list.get(position);
                            ImageUtil.previewImageWithIncompleteUrl(context, url);
                        })
                        .show();
            }
        });
    }

    private void lessonDiscuss(OpenLesson lesson) {
        // Looks up the discussion theme linked to this lesson, using relation type 6 and the
        // lesson id, then opens it in DiscussContentActivity as an ordinary topic.
        Map<String, Object> params = new HashMap<>();
        params.put("relationId", lesson.getId());
        params.put("relationType", 6);
        NetUtils.request(context, "/forum/getSpecialTheme", params, (result) -> {
            ForumThemeStruct forumTheme = NetUtils.getObjFromMap(result, "forumTheme", ForumThemeStruct.class);
            Intent intent = new Intent(context, DiscussContentActivity.class);
            intent.putExtra("data", forumTheme);
            intent.putExtra("themeId", forumTheme.getId());
            intent.putExtra("enable", forumTheme.isForum_status());     //是否可以回复的话题
            intent.putExtra("canReply", true);        //是否有权限回复
            intent.putExtra("from", "normal_discuss"); //普通话题
            startActivity(intent);
        });
    }

    /**
     * 撤销开课证明文书
     */
    private void removePenalty(int lessonId) {
        // Revokes the lesson's certificate document on the server, then reloads the table from
        // page 1 so the row's button flags update.
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);

        NetUtils.request(context, "/openLesson/lessonManage/removePenalty", params, (result) -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * 生成开课证明文书
     */
    private void rebuildPenalty(int lessonId) {
        // Regenerates the certificate document, replacing any existing one, then reloads from page
        // 1.
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);

        NetUtils.request(context, "/openLesson/lessonManage/rebuildPenalty", params, (result) -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    public void delete(int id) {

        // Deletes the lesson by id, then reloads from page 1 so the removed row disappears.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        NetUtils.request(context, "/openLesson/lessonManage/deleteLesson", params, (result) -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * 刷新整个页面
     */
    public void refresh() {
        // Resets paging, and clears the no-more flag so load-more works again after an earlier
        // last page. The old rows are dropped only when page 1 comes back with data.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first, and then only the filter button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only passes the result to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An inner class, so it reads and writes the fragment's search fields directly. Picker choices
     * update those fields at once, text inputs are copied only on confirm, and confirm then
     * triggers refresh.
     */
    public class FilterPopup extends BottomPopupView {

        /**
         * Uses the enclosing fragment's context for the popup.
         */
        public FilterPopup() {
            super(OpenLessonListFragment.this.context);
        }

        private EditText etTitle, etTeacher, etCourse;
        private TextView tvCampus, tvGrade, tvYearTerm, tvAuditStatus;
        private LinearLayout llPopup;

        @Override
        protected void onCreate() {
            super.onCreate();

            // On confirm, the three edit boxes are copied into the search strings before refresh,
            // so the new request sees them; the popup then closes.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                titleSearch = etTitle.getText().toString();
                teacherNameSearch = etTeacher.getText().toString();
                courseSearch = etCourse.getText().toString();
                refresh();
                dismiss();
            });

            // Each selector row shows the current choice, or "全部" when nothing is set; the
            // year-term row checks schoolYear for that.
            tvCampus = JUtil.getTextView(context, llPopup, "校区", campusSearch.getName() == null ? "全部" : campusSearch.getName(), false, () -> {
                selectCampus();
            });
            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeSearch.getName() == null ? "全部" : gradeSearch.getName(), false, () -> {
                selectGrade();
            });
            tvYearTerm = JUtil.getTextView(context, llPopup, "学年学期", yearTermSearch.getSchoolYear() == null ? "全部" : yearTermSearch.getYearTermText(), false, () -> {
                selectYearTerm();
            });
            tvAuditStatus = JUtil.getTextView(context, llPopup, "审核状态", auditSearch.getName() == null ? "全部" : auditSearch.getName(), false, () -> {
                selectAudit();
            });
            etTitle = JUtil.getEditText(context, llPopup, "课题", titleSearch, false);
            etTeacher = JUtil.getEditText(context, llPopup, "开课教师", teacherNameSearch, false);
            etCourse = JUtil.getEditText(context, llPopup, "学科", courseSearch, false);

        }

        /**
         * The picker pre-checks whichever entry matches the row's current text, and a pick stores
         * the campus bean at the same index.
         */
        private void selectCampus() {
            if (!ValidateUtil.isListValid(campusList)) {
                UiUtils.showKnowPopup(context, "查无校区数据");
                return;
            }
            String[] dataArray = DataHandleUtil.list2StringArray(campusList);
            int position = SelectorUtil.getCheckedPosition(tvCampus.getText().toString(), dataArray);
            SelectorUtil.showSingleSelector(context, "请选择", dataArray, null, position, true, (position1, text1) -> {
                tvCampus.setText(text1);
                campusSearch = campusList.get(position1);
            });
        }

        /**
         * Choosing a grade also rebuilds yearTermList from that grade's terms, puts a "全部" entry
         * at index 0 and selects it. Any earlier term choice is reset, because terms belong to a
         * grade.
         */
        private void selectGrade() {
            if (!ValidateUtil.isListValid(gradeList)) {
                UiUtils.showKnowPopup(context, "查无年级数据");
                return;
            }
            String[] dataArray = DataHandleUtil.list2StringArray(gradeList.stream().map(GradeYearTermBean::getName).collect(Collectors.toList()));
            int position = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), dataArray);
            SelectorUtil.showSingleSelector(context, "请选择", dataArray, null, position, true, (position1, text1) -> {
                tvGrade.setText(text1);
                gradeSearch = gradeList.get(position1);

                //修改学期数据
                yearTermList = ValidateUtil.isListValid(gradeSearch.getTermList()) ? gradeSearch.getTermList() : new ArrayList<>();
                //学年_全部
                yearTermList.add(0, new GradeYearTermBean.YearTemBean("全部"));
                // Selects the "全部" entry just inserted at index 0 and shows its text in the term
                // row.
                yearTermSearch = yearTermList.get(0);
                tvYearTerm.setText(yearTermSearch.getYearTermText());
            });
        }

        /**
         * Offers only the terms built by selectGrade, so it reports no data until a grade has been
         * chosen.
         */
        private void selectYearTerm() {
            if (!ValidateUtil.isListValid(yearTermList)) {
                UiUtils.showKnowPopup(context, "查无学期数据");
                return;
            }
            // Options come from each term's display text, so the pre-checked position comes from
            // matching the row's current text against these strings.
            String[] dataArray = DataHandleUtil.list2StringArray(yearTermList.stream().map(GradeYearTermBean.YearTemBean::getYearTermText).collect(Collectors.toList()));
            int position = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), dataArray);
            SelectorUtil.showSingleSelector(context, "请选择", dataArray, null, position, true, (position1, text1) -> {
                tvYearTerm.setText(text1);
                yearTermSearch = yearTermList.get(position1);
            });
        }

        /**
         * Uses the same pattern as campus selection, with the audit-status options taken from the
         * activity.
         */
        private void selectAudit() {
            if (!ValidateUtil.isListValid(auditStatusList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            String[] dataArray = DataHandleUtil.list2StringArray(auditStatusList);
            int position = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), dataArray);
            SelectorUtil.showSingleSelector(context, "请选择", dataArray, null, position, true, (position1, text1) -> {
                tvAuditStatus.setText(text1);
                auditSearch = auditStatusList.get(position1);
            });
        }

        @Override
        protected int getImplLayoutId() {
            // Uses a shared popup layout whose maximum height is set elsewhere, and
            // JUtil.setBaseViews fills it in onCreate.
            return R.layout.popup_common_need_set_max_height;
        }
    }
}

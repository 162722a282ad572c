/*
 * Drives a management screen for research-study projects. It loads the filter options, pages a
 * project table 50 rows at a time, and offers actions on each row such as audit, delete, reset,
 * file preview and member editing. getParam fetches the options, puts an all-grade entry first and
 * then calls getList; the filter popup writes the selected beans and text fields that getList
 * reads. Every request writes the inherited Req data, observable and cb fields before
 * startRequest, so each call replaces the previous setup. The two member popups share the
 * activity's llMember layout, where rows are shown, merged, removed and finally saved.
 */
package com.zd.www.edu_app.activity.study_learning;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.subject.SubjectMaterialActivity;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.StudentBaseInfo;
import com.zd.www.edu_app.bean.StudyLearningList;
import com.zd.www.edu_app.bean.StudyManageParams;
import com.zd.www.edu_app.bean.StudyMember2;
import com.zd.www.edu_app.bean.StudySubject;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CourseDetailPopup;

import java.util.ArrayList;
import java.util.List;

public class StudyLearningManageActivity extends BaseActivity {
    /**
     * Rebuilt by getList after every non-empty page. refresh calls setNoMore on it, so it must
     * already exist when refresh runs; that holds once a page with rows has been shown.
     */
    private LockTableView tableView;
    /**
     * Number of the next page to fetch. It starts at 1, goes up by one after each non-empty page,
     * and is set back to 1 by refresh and by the filter query.
     */
    private int currentPage = 1;
    /**
     * Rows from every page loaded so far, in order. The table's row-click position indexes this
     * list directly, so it must match the table data built from it.
     */
    private List<StudyLearningList> listStudy = new ArrayList<>();
    /**
     * Current choices from listStatus and listStudyStatus. The first entry of each has a null id,
     * so getList sends null for that filter.
     */
    private BaseStruct statusBean, studyStatusBean;
    private List<BaseStruct> listStatus, listStudyStatus;

    /**
     * Free-text filters. They change only when the filter popup's query button is pressed or
     * refresh clears them.
     */
    private String teacherName = "", title = "", stuName = "";

    /**
     * Grade options from the server, with an extra all entry put at index 0 by getParam. Each
     * grade carries its own year-term options.
     */
    private List<StudyManageParams.GradeTermViewsBean> listGrade;
    private List<StudyManageParams.GradeTermViewsBean.GradeTermInfoListBean> listYearTerm;
    /**
     * listPublishAll is the server's full publish list. listPublish holds only the entries for the
     * current grade, or one all entry when the grade id is null.
     */
    private List<StudyManageParams.StudyPublishesBean> listPublishAll, listPublish;

    private StudyManageParams.GradeTermViewsBean gradeBean;
    private StudyManageParams.GradeTermViewsBean.GradeTermInfoListBean yearTermBean;
    private StudyManageParams.StudyPublishesBean publishBean;
    /**
     * Set only by EditMemberPopup.onCreate to that popup's content layout, and null before then.
     * setMember, the save handler and getShownMemberIds all read member rows from it.
     */
    private LinearLayout llMember;
    private LinearLayout llTableContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because getList's callback hands llTableContainer to
        // the table builder.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_study_learning_manage);
        setTitle("研究性学习管理");
        setRightText("学生统计");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // Each list below starts with an all entry whose id is null, and each current choice
        // starts at index 0. Pickers choose by list position, not by id.
        listStatus = new ArrayList<>();
        listStatus.add(new BaseStruct(null, "全部"));
        listStatus.add(new BaseStruct(1, "待审核"));
        listStatus.add(new BaseStruct(2, "同意立项"));
        listStatus.add(new BaseStruct(3, "不同意立项"));
        statusBean = listStatus.get(0);

        listStudyStatus = new ArrayList<>();
        // The list order does not follow the ids (7 comes first, 6 comes before 5), so code must
        // never index this list by status id.
        listStudyStatus.add(new BaseStruct(null, "全部"));
        listStudyStatus.add(new BaseStruct(7, "待提交课题申报文件"));
        listStudyStatus.add(new BaseStruct(1, "研究中,待提交中期报告"));
        listStudyStatus.add(new BaseStruct(2, "研究中,待中期评估"));
        listStudyStatus.add(new BaseStruct(3, "研究中,待提交结题报告"));
        listStudyStatus.add(new BaseStruct(4, "研究中,待结题评估"));
        listStudyStatus.add(new BaseStruct(6, "未结题"));
        listStudyStatus.add(new BaseStruct(5, "已结题"));
        studyStatusBean = listStudyStatus.get(0);

        // Only getParam's callback starts the first getList, so the table is not requested until
        // the grade and publish options have arrived.
        getParam();
    }

    private void getParam() {
        observable = RetrofitManager.builder().getService().getStudyManageParamData(Req);
        cb = rsp -> {
            // rsp.getData() is serialized back to JSON text and parsed again as StudyManageParams,
            // which gives the loose response a typed form.
            StudyManageParams bean = JSON.parseObject(JSON.toJSONString(rsp.getData()), StudyManageParams.class);

            listGrade = bean.getGradeTermViews();
            if (listGrade == null) {
                listGrade = new ArrayList<>();
            }
            List<StudyManageParams.GradeTermViewsBean.GradeTermInfoListBean> lists = new ArrayList<>();
            // The all grade gets exactly one year-term entry with null year and null term. This
            // keeps listYearTerm.get(0) valid for it and makes getList send null schoolYear and
            // schoolTerm.
            lists.add(new StudyManageParams.GradeTermViewsBean.GradeTermInfoListBean(null, null, "全部"));

            // The all grade is inserted at index 0, so every reset can use listGrade.get(0). Its
            // null grade id makes getPublishListByGradeId return a single all publish entry, so
            // listPublish.get(0) below exists.
            listGrade.add(0, new StudyManageParams.GradeTermViewsBean("全部", null, lists));
            gradeBean = listGrade.get(0);

            listYearTerm = gradeBean.getGradeTermInfoList();
            yearTermBean = listYearTerm.get(0);

            listPublishAll = bean.getStudyPublishes();
            listPublish = getPublishListByGradeId(gradeBean.getGradeId());
            publishBean = listPublish.get(0);

            getList();
        };
        startRequest(true);
    }

    //筛选适合该年级的发布项
    private List<StudyManageParams.StudyPublishesBean> getPublishListByGradeId(Integer gradeId) {
        // A null id gives one new all entry with a null id. Any other id gives the matching
        // entries from listPublishAll in their order, which can be an empty list. selectGrade
        // handles that empty case.
        List<StudyManageParams.StudyPublishesBean> list = new ArrayList<>();
        if (gradeId == null) {
            list.add(new StudyManageParams.StudyPublishesBean("全部", null));
        } else {
            for (int i = 0; i < listPublishAll.size(); i++) {
                StudyManageParams.StudyPublishesBean p = listPublishAll.get(i);
                if (gradeId.equals(p.getGradeId())) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    private void getList() {
        // Every filter is sent on each page request. For example, with all the defaults and
        // currentPage 2, the body asks for page 2 with size 50, null ids for grade, term, publish
        // and both statuses, and empty strings for the three text fields.
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 50);
        jo.put("pageNumber", currentPage);
        jo.put("gradeId", gradeBean == null ? null : gradeBean.getGradeId());
        jo.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
        jo.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        jo.put("publishId", publishBean == null ? null : publishBean.getId());
        jo.put("status", statusBean == null ? null : statusBean.getId());
        jo.put("studyStatusId", studyStatusBean == null ? null : studyStatusBean.getId());
        jo.put("title", title);
        jo.put("stuName", stuName);
        jo.put("teacherName", teacherName);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().manageStudyList(Req);
        cb = rsp -> {
            List<StudyLearningList> lists = JSON.parseArray(JSON.toJSONString(rsp.getData()), StudyLearningList.class);
            if (ValidateUtil.isListValid(lists)) {
                // Only a non-empty first page clears the old rows. Later pages are appended, so a
                // load-more adds rows 51 to 100 below the first 50.
                if (currentPage == 1) {
                    listStudy.clear();
                }
                listStudy.addAll(lists);

                // The table is rebuilt from the whole accumulated list each time. Clicks resolve
                // through listStudy, and the load-more callback calls getList again with the
                // already incremented currentPage.
                tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, DataHandleUtil.generateStudyLearningTableData(listStudy, 1), position -> {
                    selectOperation(listStudy.get(position));
                }, () -> getList());
                tableView.getTableScrollView().loadMoreComplete();

                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page ends load-more
                // and marks the table as having no more data until refresh clears that flag.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    private void selectOperation(StudyLearningList s) {
        // label list and icon list are built in step and must stay the same length, because each
        // label i is shown with icon i.
        List<String> list = new ArrayList<>();
        List<Integer> icons = new ArrayList<>();

        list.add("查看详情");
        list.add("申报文件");
        list.add("编辑课题组成员");

        icons.add(R.mipmap.ic_menu_view);
        icons.add(R.mipmap.ic_menu_sbwj);
        icons.add(R.mipmap.ic_menu_edit);

        // The project status codes match listStatus: 1 pending, 2 approved, 3 rejected. Any other
        // code leaves only the three common actions, plus reset if it is allowed.
        switch (s.getProjects_status()) {
            case 1://待审核
                list.add("同意");
                list.add("不同意");
                list.add("删除");

                icons.add(R.mipmap.ic_menu_yes);
                icons.add(R.mipmap.ic_menu_no);
                icons.add(R.mipmap.ic_menu_delete);
                break;
            case 2://同意立项
                list.add("过程记录");
                list.add("课题教案");

                icons.add(R.mipmap.ic_menu_gcjl);
                icons.add(R.mipmap.ic_menu_ktja);
                break;
            case 3://不同意立项
                list.add("删除");
                icons.add(R.mipmap.ic_menu_delete);
                break;
        }

        if (s.isCan_reset()) {
            list.add("恢复到待审核");
            icons.add(R.mipmap.ic_menu_reset);
        }

        String[] stringArray = DataHandleUtil.stringList2StringArray(list);
        int[] intArray = DataHandleUtil.intList2IntArray(icons);

        // The handler dispatches on the label text rather than the position, because the menu
        // varies by status. Each case string must match a label added above.
        new XPopup.Builder(context).asCenterList("请选择操作", stringArray, intArray, (position, text) -> {
            Intent i = new Intent();
            switch (text) {
                case "查看详情":
                    viewDetail(s.getId());
                    break;
                case "申报文件":
                    previewFile(s);
                    break;
                case "编辑课题组成员":
                    getMemberList(s);
                    break;
                case "过程记录":
                    i.setClass(context, ProcessRecordActivity.class);
                    i.putExtra("id", s.getId());
                    i.putExtra("title", s.getStudy_title());//页面标题
                    startActivity(i);
                    break;
                case "课题教案":
                    i.setClass(context, SubjectMaterialActivity.class);
                    i.putExtra("id", s.getId());
                    i.putExtra("title", s.getStudy_title());//页面标题
                    startActivity(i);
                    break;
                case "删除":
                    delete(s.getId());
                    break;
                case "同意":
                    // Approval first goes through beforeAudit, which may ask for a leading
                    // student. Rejection goes straight to the confirm step with no student.
                    beforeAudit(s, 2);
                    break;
                case "不同意":
                    audit(s, 3, null);
                    break;
                case "恢复到待审核":
                    reset(s.getId());
                    break;
            }
        }).show();
    }

    private void getMemberList(StudyLearningList s) {
        JSONObject jo = new JSONObject();
        // The project's stored member id list is sent as is. The response, full member records,
        // seeds the edit popup.
        jo.put("stuIds", s.getMember_id_list());

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findMemberList(Req);
        cb = rsp -> {
            List<StudyMember2> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StudyMember2.class);
            new XPopup.Builder(context).asCustom(new EditMemberPopup(context, s, list)).show();
        };
        startRequest(true);
    }

    private void refresh() {
        // Clears the no-more flag set by a previous empty page, so load-more works again after the
        // list reloads from page 1.
        tableView.getTableScrollView().setNoMore(false);
        currentPage = 1;

        // Every filter goes back to its first entry and the text filters are cleared. After an
        // audit, delete, reset or member save, the list therefore shows unfiltered data from page
        // 1.
        title = "";
        stuName = "";
        teacherName = "";
        gradeBean = listGrade.get(0);
        listYearTerm = gradeBean.getGradeTermInfoList();
        yearTermBean = listYearTerm.get(0);
        listPublish = getPublishListByGradeId(gradeBean.getGradeId());
        publishBean = listPublish.get(0);

        statusBean = listStatus.get(0);
        studyStatusBean = listStudyStatus.get(0);

        getList();
    }

    //编辑课题组成员
    public class EditMemberPopup extends BottomPopupView {
        StudyLearningList s;
        List<StudyMember2> list;

        public EditMemberPopup(@NonNull Context context, StudyLearningList s, List<StudyMember2> list) {
            super(context);
            this.s = s;
            this.list = list;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Assigning the activity-wide llMember here points setMember and the merge in
            // SelectMemberPopup at this popup's rows.
            llMember = findViewById(R.id.ll_content);
            setMember(list);

            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            findViewById(R.id.btn_add).setOnClickListener(v -> getAllStuList(s));
            findViewById(R.id.btn_save).setOnClickListener(v -> {
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定保存更改？", "确定", v1 -> {
                    JSONObject jo = new JSONObject();
                    StringBuilder stuNames = new StringBuilder();
                    StringBuilder stuIds = new StringBuilder();
                    // Names and ids are joined in row order, with no comma after the last row. For
                    // example, rows for ids 3 and 5 give stuIds "3,5". With no rows, both strings
                    // are empty.
                    for (int i = 0; i < llMember.getChildCount(); i++) {
                        TextView tv = llMember.getChildAt(i).findViewById(R.id.tv_name);
                        stuNames.append(tv.getText().toString());
                        stuNames.append(i == llMember.getChildCount() - 1 ? "" : ",");

                        // The tag holds the student id as a string; setMember puts it there.
                        stuIds.append(tv.getTag().toString());
                        stuIds.append(i == llMember.getChildCount() - 1 ? "" : ",");
                    }
                    jo.put("projectsId", s.getId());
                    jo.put("stuIds", stuIds.toString());
                    jo.put("stuNames", stuNames.toString());

                    updateMember(jo);
                    dismiss();
                });
            });
        }

        private void getAllStuList(StudyLearningList s) {
            JSONObject jo = new JSONObject();
            // Candidates are asked for by the project's publish id and the project id. The
            // response is an object that maps each category name to an array of students.
            jo.put("publishId", s.getStudy_publish_id());
            jo.put("projectsId", s.getId());

            Req.setData(jo);
            observable = RetrofitManager.builder().getService().findStudyManageStuPopup(Req);
            cb = rsp -> {
                JSONObject joMembers = JSON.parseObject(JSON.toJSONString(rsp.getData()));
                new XPopup.Builder(context).asCustom(new SelectMemberPopup(context, joMembers, s)).show();
            };
            startRequest(true);
        }

        private void updateMember(JSONObject jo) {
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().updateProjectsMember(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                // refresh reloads the project table from page 1, so the row reflects the new
                // member list.
                refresh();
            };
            startRequest(true);
        }

        @Override
        protected int getMaxHeight() {
            // The popup height is capped at 85% of the window; for example, a 2000 px window gives
            // 1700 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_study_member;
        }
    }

    //增加课题组成员
    public class SelectMemberPopup extends BottomPopupView {
        private Context context;
        JSONObject joMembers;
        StudyLearningList data;

        public SelectMemberPopup(@NonNull Context context, JSONObject joMembers, StudyLearningList data) {
            super(context);
            this.context = context;
            this.joMembers = joMembers;
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            LinearLayout llContent = findViewById(R.id.ll_options);
            // For each category a bold header row is added, followed by one checkbox per student.
            // The checkbox tag holds the student id as a string, and its text is the alias.
            for (String key : joMembers.keySet()) {//循环学生分类
                TextView tvType = new TextView(context);
                tvType.setText(key + "");
                tvType.setTextSize(20);
                tvType.setTextColor(0xFF4DA8FF);
                tvType.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                UiUtils.setWidthAndHeight(tvType, -1, DisplayUtil.dip2px(context, 50));
                tvType.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                llContent.addView(tvType);

                // The value is cast to JSONArray, so each category must map to an array of objects
                // that have id and alias.
                JSONArray array = (JSONArray) joMembers.get(key);
                for (int i = 0; i < array.size(); i++) {//单个分类下循环学生
                    JSONObject jo = (JSONObject) array.get(i);
                    CheckBox cb = new CheckBox(context);
                    cb.setText(jo.getString("alias"));
                    cb.setTag(jo.getInteger("id") + "");
                    UiUtils.setWidthAndHeight(cb, -1, DisplayUtil.dip2px(context, 40));
                    llContent.addView(cb);
                }
            }

            EditText etSearch = findViewById(R.id.et_search);
            etSearch.setHint("按学生姓名搜索");
            findViewById(R.id.iv_clear).setOnClickListener(v -> {
                etSearch.setText("");
            });

            findViewById(R.id.tv_search).setOnClickListener(v -> {
                String condition = etSearch.getText().toString();
                // A non-empty search hides every header and keeps only the checkboxes whose text
                // contains the condition. For example, "Li" keeps any alias containing "Li".
                if (ValidateUtil.isStringValid(condition)) {
                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        if (llContent.getChildAt(i) instanceof CheckBox) {
                            CheckBox cb = (CheckBox) llContent.getChildAt(i);
                            if ((cb.getText().toString().contains(condition))) {
                                cb.setVisibility(VISIBLE);
                            } else {
                                cb.setVisibility(GONE);
                            }
                        } else {
                            llContent.getChildAt(i).setVisibility(GONE);
                        }
                    }
                } else {//搜索条件为空时显示全部
                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        llContent.getChildAt(i).setVisibility(VISIBLE);
                    }
                }
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                StringBuilder sb = new StringBuilder();
                // Checked boxes count even when the search has hidden them, because only isChecked
                // is tested. For example, checking ids 5 and 8 builds "5,8,", and the trailing
                // comma is then cut to give "5,8".
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    if (llContent.getChildAt(i) instanceof CheckBox) {
                        CheckBox cb = (CheckBox) llContent.getChildAt(i);
                        if (cb.isChecked()) {
                            sb.append(cb.getTag().toString());
                            sb.append(",");
                        }
                    }
                }
                String stuIds = sb.toString();
                if (stuIds.endsWith(",")) {
                    stuIds = stuIds.substring(0, stuIds.length() - 1);
                }
                // The current rows are read before dismiss. Members already deleted in the edit
                // popup therefore stay out of the merge.
                refreshMemberList(getShownMemberIds(), stuIds);
                dismiss();
            });
        }

        private String getShownMemberIds() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < llMember.getChildCount(); i++) {
                TextView tv = llMember.getChildAt(i).findViewById(R.id.tv_name);
                // The first id has no comma in front, so the result looks like "3,5", or is empty
                // when no rows are left.
                sb.append(i == 0 ? "" : ",").append(tv.getTag().toString());
            }
            return sb.toString();
        }

        /**
         * Merges the member ids of the rows currently shown with the newly checked ones. Order is
         * kept and duplicates are skipped: old "3,5" plus new "5,8" gives "3,5,8". setMember then
         * rebuilds the edit list from the merged ids.
         */
        private void refreshMemberList(String oldIds, String newIds) {
            List<String> listOld = DataHandleUtil.string2StringList(oldIds, ",");
            List<String> listNew = DataHandleUtil.string2StringList(newIds, ",");
            List<String> merge = new ArrayList<>(listOld);
            for (int i = 0; i < listNew.size(); i++) {
                String id = listNew.get(i);
                if (!merge.contains(id)) {
                    merge.add(id);
                }
            }
            String combineIds = DataHandleUtil.stringList2String(merge);
            JSONObject jo = new JSONObject();
            jo.put("stuIds", combineIds);

            Req.setData(jo);
            // This is the same lookup getMemberList uses, so the rebuilt rows carry the same
            // fields as the first load.
            observable = RetrofitManager.builder().getService().findMemberList(Req);
            cb = rsp -> {
                List<StudyMember2> listMember = JSON.parseArray(JSON.toJSONString(rsp.getData()), StudyMember2.class);

                setMember(listMember);
            };
            startRequest(true);
        }

        @Override
        protected int getMaxHeight() {
            // The selector may reach 90% of the window height, a little taller than the edit and
            // filter popups.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_study_member_selector;
        }
    }

    //条件筛选弹窗
    public class FilterPopup extends BottomPopupView {
        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvGrade = findViewById(R.id.tv_grade);
            // Each label shows the current selection, so the popup opens showing the filters from
            // the last query or from refresh.
            tvGrade.setText(gradeBean.getGradeName());
            tvGrade.setOnClickListener(v -> selectGrade(tvGrade));

            TextView tvYearTerm = findViewById(R.id.tv_year_term);
            tvYearTerm.setText(yearTermBean.getYearTermText());
            tvYearTerm.setOnClickListener(v -> selectYearTerm(tvYearTerm));

            TextView tvPublish = findViewById(R.id.tv_publish);
            tvPublish.setText(publishBean.getName());
            tvPublish.setOnClickListener(v -> selectPublish(tvPublish));

            TextView tvStatus = findViewById(R.id.tv_status);
            tvStatus.setText(statusBean.getName());
            tvStatus.setOnClickListener(v -> selectStatus(tvStatus));

            TextView tvStudyStatus = findViewById(R.id.tv_study_status);
            tvStudyStatus.setText(studyStatusBean.getName());
            tvStudyStatus.setOnClickListener(v -> selectStudyStatus(tvStudyStatus));

            EditText etTitle = findViewById(R.id.et_title);
            etTitle.setText(title);

            EditText etStuName = findViewById(R.id.et_stu_name);
            etStuName.setText(stuName);

            EditText etTeacherName = findViewById(R.id.et_teacher_name);
            etTeacherName.setText(teacherName);

            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                // currentPage is set back to 1 so that getList clears the old rows once the
                // filtered first page arrives with data.
                dismiss();

                currentPage = 1;
                title = etTitle.getText().toString();
                stuName = etStuName.getText().toString();
                teacherName = etTeacherName.getText().toString();
                getList();
            });
        }

        //选择研究状态
        private void selectStudyStatus(TextView tv) {
            String[] arr = DataHandleUtil.list2StringArray(listStudyStatus);
            // The current choice is found by its name in the label array, so the picker opens with
            // it preselected. The chosen position is then used as an index into the same list.
            int position = SelectorUtil.getCheckedPosition(studyStatusBean.getName(), arr);

            SelectorUtil.showSingleSelector(context, "请选择研究状态", arr, null, position, true, (position1, text) -> {
                tv.setText(text);
                studyStatusBean = listStudyStatus.get(position1);
            });
        }

        //选择课题状态
        private void selectStatus(TextView tv) {
            String[] arr = DataHandleUtil.list2StringArray(listStatus);
            int position = SelectorUtil.getCheckedPosition(statusBean.getName(), arr);

            SelectorUtil.showSingleSelector(context, "请选择课题状态", arr, null, position, true, (position1, text) -> {
                tv.setText(text);
                statusBean = listStatus.get(position1);
            });
        }

        //选择年级
        private void selectGrade(TextView tv) {
            String[] arr = DataHandleUtil.list2StringArray(listGrade);
            int position = SelectorUtil.getCheckedPosition(gradeBean.getGradeName(), arr);

            SelectorUtil.showSingleSelector(context, "请选择年级", arr, null, position, true, (position1, text) -> {
                tv.setText(text);
                // The option lists for year-term and publish are replaced here, and yearTermBean
                // and publishBean, with their labels, are reset to the first option of the new
                // grade.
                gradeBean = listGrade.get(position1);

                listYearTerm = gradeBean.getGradeTermInfoList();
                listPublish = getPublishListByGradeId(gradeBean.getGradeId());
                // If the grade has no year-term entries, the all grade's single term is used, so
                // null year and term are sent. If it has no publish entries, a new all entry with
                // a null id is used.
                yearTermBean = ValidateUtil.isListValid(listYearTerm) ? listYearTerm.get(0) : listGrade.get(0).getGradeTermInfoList().get(0);
                publishBean = ValidateUtil.isListValid(listPublish) ? listPublish.get(0) : getPublishListByGradeId(null).get(0);
                ((TextView) findViewById(R.id.tv_year_term)).setText(yearTermBean.getYearTermText());
                ((TextView) findViewById(R.id.tv_publish)).setText(publishBean.getName());
            });
        }

        //选择学期
        private void selectYearTerm(TextView tv) {
            // The options come from the current grade's term list, which selectGrade replaced.
            String[] arr = DataHandleUtil.list2StringArray(listYearTerm);
            int position = SelectorUtil.getCheckedPosition(yearTermBean.getYearTermText(), arr);

            SelectorUtil.showSingleSelector(context, "请选择学期", arr, null, position, true, (position1, text) -> {
                tv.setText(text);
                yearTermBean = listYearTerm.get(position1);
            });
        }

        //选择归属发布项
        private void selectPublish(TextView tv) {
            // The options are the publish entries filtered for the current grade in selectGrade or
            // refresh.
            String[] arr = DataHandleUtil.list2StringArray(listPublish);
            int position = SelectorUtil.getCheckedPosition(publishBean.getName(), arr);

            SelectorUtil.showSingleSelector(context, "请选择归属发布项", arr, null, position, true, (position1, text) -> {
                tv.setText(text);
                publishBean = listPublish.get(position1);
            });
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_study_learning_manage_filter;
        }
    }

    private void beforeAudit(StudyLearningList s, int auditStatus) {
        JSONObject jo = new JSONObject();
        jo.put("id", s.getId());

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().beforeAudit(Req);
        // The server's appointStuMaster flag decides if a leading student must be chosen. If it is
        // false, the confirm step runs with a null student id.
        cb = rsp -> {
            JSONObject data = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            boolean result = data.getBoolean("appointStuMaster");
            if (result) {
                JSONArray array = data.getJSONArray("stuList");
                // The student picker opens only when stuList has entries; an empty or missing list
                // leads to neither a picker nor the confirm step.
                if (ValidateUtil.isListValid(array)) {
                    List<IdNameBean> list = array.toJavaList(IdNameBean.class);
                    String[] arr = DataHandleUtil.list2StringArray(list);
                    SelectorUtil.showSingleSelector(context, "请选择课题负责学生", arr, null, 0, true, (position, text) -> {
                        Integer stuId = list.get(position).getId();
                        if (stuId == null) {
                            UiUtils.showError(context, "请选择课题负责学生");
                        } else {
                            audit(s, auditStatus, stuId);
                        }
                    });
                }
            } else {
                audit(s, auditStatus, null);
            }
        };
        startRequest(true);
    }

    //课题审核
    private void audit(StudyLearningList s, int auditStatus, Integer stuId) {
        // The prompt says agree for status 2 and disagree for any other status. stuId is sent even
        // when it is null.
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定" + (auditStatus == 2 ? "同意" : "不同意") + "该课题立项？", "确定", v1 -> {
            JSONObject jo = new JSONObject();
            jo.put("id", s.getId());
            jo.put("auditStatus", auditStatus);
            jo.put("stuId", stuId);

            Req.setData(jo);
            observable = RetrofitManager.builder().getService().auditProject(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                refresh();
            };
            startRequest(true);
        });
    }

    //删除
    private void delete(int id) {
        // The project is removed only after the confirm dialog; on success the list reloads with
        // filters cleared.
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该课题？", "确定", v1 -> {
            JSONObject jo = new JSONObject();
            jo.put("id", id);

            Req.setData(jo);
            observable = RetrofitManager.builder().getService().deleteProjectById(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                refresh();
            };
            startRequest(true);
        });
    }

    //恢复到待审核状态
    private void reset(int id) {
        // After confirmation the project goes back to pending review; the menu offers this only
        // when isCan_reset is true.
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定将该课题重置为待审核状态？", "确定", v1 -> {
            JSONObject jo = new JSONObject();
            jo.put("id", id);

            Req.setData(jo);
            observable = RetrofitManager.builder().getService().resetStudy(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                refresh();
            };
            startRequest(true);
        });
    }

    //预览申报文件
    private void previewFile(StudyLearningList s) {
        String applyFileName = s.getApply_file_name();
        String applyFileUrl = s.getApply_file();
        // The file URL and display name come straight from the row, and FileUtils handles the
        // preview.
        FileUtils.previewFile(context, applyFileUrl, applyFileName);
    }

    //查看课题详情
    private void viewDetail(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewProjectDetail(Req);
        cb = rsp -> {
            // The detail response is mapped to StudySubject and shown in a course detail popup.
            StudySubject data = JSONUtils.toObject(rsp, StudySubject.class);

            UiUtils.showCustomPopup(context, new CourseDetailPopup(context, data));
        };
        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; the filter button then opens the filter popup, and the
        // tv_right view opens the student statistics screen.
        super.onClick(view);
        if (view.getId() == R.id.btn_filter) {
            new XPopup.Builder(context).asCustom(new FilterPopup(context)).show();
        } else if (view.getId() == R.id.tv_right) {
            startActivity(new Intent(context, StuStudyLearningStatisticsActivity.class));
        }
    }

    private void setMember(List<StudyMember2> list) {
        // The rows are always rebuilt from scratch; a null or empty list leaves llMember empty.
        llMember.removeAllViews();
        if (ValidateUtil.isListValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_edit_study_member, null);
                TextView tvName = view.findViewById(R.id.tv_name);
                StudyMember2 data = list.get(i);
                tvName.setText(data.getName());
                // The id is kept as a string tag, which the save handler and getShownMemberIds
                // read back later.
                tvName.setTag(data.getId() + "");
                TextView tvClass = view.findViewById(R.id.tv_class);
                tvClass.setText(String.format("班级:%s", data.getGrade_class_name()));
                TextView tvNo = view.findViewById(R.id.tv_no);
                tvNo.setText(String.format("学号:%s / 座号:%d", data.getNo(), data.getSeat_no()));
                view.findViewById(R.id.btn_delete).setOnClickListener(v -> {
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该成员？", "确定", v1 -> {
                        // Only the row is removed here; the server keeps the member until the edit
                        // popup's save sends the remaining ids.
                        llMember.removeView(view);
                    });
                });
                view.findViewById(R.id.btn_detail).setOnClickListener(v -> {
                    viewStuDetail(data);
                });

                llMember.addView(view);
            }
        }
    }

    private void viewStuDetail(StudyMember2 data) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewStuDetail(Req);
        cb = rsp -> {
            // The student record is parsed and its field descriptions are shown as a read-only
            // form.
            StudentBaseInfo info = JSONArray.parseObject(JSON.toJSONString(rsp.getData()), StudentBaseInfo.class);
            OAHelper.viewContentWithListJson(context, "学生基本情况登记表", info.getFieldDescs());
        };
        startRequest(true);
    }
}

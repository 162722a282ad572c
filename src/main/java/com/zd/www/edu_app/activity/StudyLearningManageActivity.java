/*
 * Shows a paged, filterable table of research-study projects and lets the user act on a single
 * project row. Startup builds two fixed status lists and fetches grades with their year-terms and
 * publishes. It puts an all-option first in each list and loads page 1; getList then appends
 * further pages as the table scrolls. The filter choices live in activity fields that FilterPopup
 * writes and getList reads, and refresh() puts them all back to the defaults before reloading.
 * Tapping a row opens an action menu built from the project's status. Member editing chains
 * EditMemberPopup and SelectMemberPopup, which share the activity field llMember as the live list
 * of member rows.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MyStudyLearningYearTerm;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.bean.StudentBaseInfo;
import com.zd.www.edu_app.bean.StudyLearningList;
import com.zd.www.edu_app.bean.StudyManageParams;
import com.zd.www.edu_app.bean.StudyMember2;
import com.zd.www.edu_app.bean.SubjectDetail;
import com.zd.www.edu_app.bean.TestTitleContentBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CourseDetailPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every server call here follows one pattern: put the payload into the inherited Req, assign
 * observable from the service and cb to handle the DcRsp, then call startRequest. Because
 * observable, cb and Req are single shared fields, each call overwrites the previous setup, so a
 * request must be fully staged right before its startRequest call.
 */
public class StudyLearningManageActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private LockTableView mLockTableView;
    private OptionsPickerView pvOptions;

    private ArrayList<OaHandle> listOA = new ArrayList<>();

    /**
     * Next page number to ask manageStudyList for. It starts at 1 and rises by one after each
     * non-empty page. A new filter query or refresh() sets it back to 1.
     */
    private int currentPage = 1;

    /**
     * Once getParam's reply has arrived, index 0 is a synthetic entry whose gradeId is null, so
     * that index always means no grade filter.
     */
    private List<StudyManageParams.GradeTermViewsBean> listGrade;//年级
    private List<MyStudyLearningYearTerm.GradeTermsBean> listTerm;//学年
    /**
     * All publishes from the parameter reply, across every grade; getPublishListByGradeId filters
     * them into listPublish for the selected grade.
     */
    private List<StudyManageParams.StudyPublishesBean> listPublishAll;
    private List<StudyManageParams.StudyPublishesBean> listPublish;//归属项目
    /**
     * Year-term options of the selected grade only; the list is replaced whenever gradeBean
     * changes.
     */
    private List<StudyManageParams.GradeTermViewsBean.GradeTermInfoListBean> listYearTerm;

    /**
     * Current filter choices. getList reads them and sends null for any bean that is unset or
     * whose id is null. FilterPopup and refresh() write them.
     */
    private StudyManageParams.GradeTermViewsBean gradeBean;//年级
    private StudyManageParams.GradeTermViewsBean.GradeTermInfoListBean yearTermBean;//学年
    private StudyManageParams.StudyPublishesBean publishBean;//归属项目

    /**
     * Fixed option lists built in initData; the entry at index 0 has a null id and stands for no
     * filter.
     */
    private List<BaseStruct> listStatus, listStudyStatus;
    private BaseStruct statusBean, studyStatusBean;
    private LinearLayout llTableContainer;
    /**
     * Every row loaded so far, in page order. The table is rebuilt from this whole list after each
     * page, and row clicks index into it.
     */
    List<StudyLearningList> listStudy = new ArrayList<>();
    private int statusPosition = 0;
    private int studyStatusPosition = 0;
    private int yearTermPosition = 0;

    /**
     * Free-text filters, empty by default. The filter query copies the edit texts into them and
     * refresh() clears them.
     */
    private String teacherName = "";
    private String title = "";
    private String stuName = "";

    /**
     * Member-row container of the open EditMemberPopup. That popup's onCreate assigns it;
     * setMember, the save handler and SelectMemberPopup read it, so they depend on an
     * EditMemberPopup having been created first.
     */
    private LinearLayout llMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_study_learning_manage);
        setTitle("研究性学习管理");
        setRightText("学生统计");
        initView();
        initData();
    }

    /**
     * Registers the activity as the filter button's listener, so the click arrives in onClick
     * below, and hands the table container to initStatusLayout.
     */
    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    /**
     * Builds both status lists with a null-id all-option first and selects it, then fetches the
     * other filter parameters. The ids are the values sent as status and studyStatusId. The
     * study-status list puts id 6 before id 5, so the picker order is not id order.
     */
    private void initData() {

        listStatus = new ArrayList<>();
        listStatus.add(new BaseStruct(null, "全部"));
        listStatus.add(new BaseStruct(1, "待审核"));
        listStatus.add(new BaseStruct(2, "同意立项"));
        listStatus.add(new BaseStruct(3, "不同意立项"));
        statusBean = listStatus.get(0);

        listStudyStatus = new ArrayList<>();
        listStudyStatus.add(new BaseStruct(null, "全部"));
        listStudyStatus.add(new BaseStruct(1, "研究中,待提交中期报告"));
        listStudyStatus.add(new BaseStruct(2, "研究中,待中期评估"));
        listStudyStatus.add(new BaseStruct(3, "研究中,待提交结题报告"));
        listStudyStatus.add(new BaseStruct(4, "研究中,待结题评估"));
        listStudyStatus.add(new BaseStruct(6, "未结题"));
        listStudyStatus.add(new BaseStruct(5, "已结题"));
        studyStatusBean = listStudyStatus.get(0);

        getParam();

    }

    /**
     * Loads grades, year-terms and publishes, prepends the all-options and selects index 0 of each
     * before asking for page 1, so the first load is always unfiltered.
     */
    private void getParam() {
        observable = RetrofitManager.builder().getService().getStudyManageParamData(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                StudyManageParams params = JSON.parseObject(json, StudyManageParams.class);
                listGrade = params.getGradeTermViews();
                // A missing grade list becomes an empty one, so the all-option can still be
                // inserted and index 0 stays valid.
                if (listGrade == null) {
                    listGrade = new ArrayList<>();
                }
                // 增加（全部）梯度
                List<StudyManageParams.GradeTermViewsBean.GradeTermInfoListBean> list = new ArrayList<>();
                // The all-grade entry carries one year-term whose year and term are both null, so
                // choosing it sends schoolYear and schoolTerm as null.
                list.add(new StudyManageParams.GradeTermViewsBean.GradeTermInfoListBean(null, null, "全部"));
                // Inserted at index 0; refresh() and selectGrade rely on that position as the
                // unfiltered default.
                listGrade.add(0, new StudyManageParams.GradeTermViewsBean("全部", null, list));

                gradeBean = listGrade.get(0);

                listYearTerm = gradeBean.getGradeTermInfoList();
                // The selected grade is the all-entry here, so this is the null year-term just
                // built.
                yearTermBean = listYearTerm.get(0);

                listPublishAll = params.getStudyPublishes();
                // gradeId is null for the all-grade, so this returns the single all-publish and
                // never reads listPublishAll; publishBean then holds that entry, whose id is null.
                listPublish = getPublishListByGradeId(gradeBean.getGradeId());
                publishBean = listPublish.get(0);
                getList();
            }
        };
        startRequest(true);
    }


    /**
     * Returns the publish options for one grade. A null gradeId gives one all-option with a null
     * id. Any other value keeps the publishes whose gradeId equals it, in server order, and the
     * result may be empty. For example, with publishes for grades 3, 4, 3 and gradeId 3, the first
     * and third are kept. equals is called on the argument, so publishes with a null gradeId never
     * match.
     */
    private List<StudyManageParams.StudyPublishesBean> getPublishListByGradeId(Integer gradeId) {
        List<StudyManageParams.StudyPublishesBean> ret = new ArrayList<>();
        if (gradeId == null) {
            ret.add(new StudyManageParams.StudyPublishesBean("全部", null));
        } else {
            for (int i = 0; i < listPublishAll.size(); i++) {
                StudyManageParams.StudyPublishesBean publish = listPublishAll.get(i);
                if (gradeId.equals(publish.getGradeId())) {
                    ret.add(publish);
                }
            }
        }
        return ret;
    }


    /**
     * Asks for page currentPage, 20 rows at a time, with the current filters. A non-empty reply
     * replaces the rows on page 1 and is appended on later pages; the whole table is then rebuilt
     * and currentPage advances. An empty reply shows the empty layout on page 1, or marks the list
     * as finished on later pages.
     */
    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        // The filters go out as null when their bean is missing or its id is null, which is how
        // the all-options turn a filter off.
        jo.put("gradeId", gradeBean == null ? null : gradeBean.getGradeId());
        jo.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
        jo.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        jo.put("publishId", publishBean == null ? null : publishBean.getId());
        jo.put("status", statusBean == null ? null : statusBean.getId());
        jo.put("studyStatusId", studyStatusBean == null ? null : studyStatusBean.getId());
        // Text filters are always sent and are empty strings when unset.
        jo.put("title", title);
        jo.put("stuName", stuName);
        jo.put("teacherName", teacherName);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().manageStudyList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<StudyLearningList> list = JSON.parseArray(json, StudyLearningList.class);
                if (ValidateUtil.isListValid(list)) {
                    // Page 1 means a new query, so rows from the earlier query are dropped before
                    // the new ones are added.
                    if (currentPage == 1) {
                        listStudy.clear();
                    }
                    listStudy.addAll(list);
                    // The table data is regenerated from every loaded row, not only from the new
                    // page.
                    LockTableData tableData = DataHandleUtil.generateStudyLearningTableData(listStudy, 1);
                    // The first non-empty reply creates the LockTableView. Later replies swap its
                    // data and end the load-more spinner.
                    if (mLockTableView == null) {
                        initLockTableView(tableData);
                    } else {
                        mLockTableView.setTableDatas(tableData.getList());
                        mLockTableView.getTableScrollView().loadMoreComplete();
                    }
                    // Advances only after a non-empty page; an empty reply leaves currentPage
                    // unchanged.
                    currentPage++;
                } else {
                    if (currentPage == 1) {
                        // Page 1 came back empty, so the status layout shows its empty state.
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        // A later page came back empty. mLockTableView exists here, because
                        // currentPage only passes 1 after a non-empty page has created it. No-more
                        // stays set until refresh() or the filter query clears it.
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        // The flag passed is true only for pages after the first.
        startRequest(currentPage != 1);
    }

    /*
     * 初始化锁定表格展示层级
     * */
    private void initLockTableView(LockTableData lockTableData) {
        // Builds the table inside llTableContainer with the first row and first column locked.
        // Column 0 is fixed at 100, the other columns range from 30 to 150, and null cells show as
        // empty strings.
        mLockTableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(30)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(8)
                .setNullableString("")
                .setColumnWidth(0, 100)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mLockTableData) {
                        // Pull-to-refresh is switched off below, so this only ends the refresh
                        // state if the callback ever fires.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mLockTableData) {
                        // Load-more fetches the next page with the filters in effect now; getList
                        // ends the spinner when the reply arrives.
                        getList();
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // The reported position is one ahead of the listStudy index, so position 1
                        // opens the first loaded project.
                        showOperation(listStudy.get(position - 1));
                    }
                })
                .show();
        mLockTableView.getTableScrollView().setLoadingMoreProgressStyle(22);
        // New data arrives only by scrolling down, or through refresh() and the filter query,
        // which both restart at page 1.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the row menu. View, file and member editing are always shown; status-specific actions
     * come next, then an optional reset. For example, a pending project (status 1) that can be
     * reset gets view, file, members, agree, disagree, delete and reset. Labels and icons are
     * added in pairs so the two arrays stay aligned by index.
     */
    private void showOperation(StudyLearningList bean) {
        List<String> list = new ArrayList<>();
        List<Integer> listIcon = new ArrayList<>();
        list.add("查看详情");
        list.add("申报文件");
        list.add("编辑课题组成员");
        listIcon.add(R.mipmap.ic_menu_view);
        listIcon.add(R.mipmap.ic_menu_sbwj);
        listIcon.add(R.mipmap.ic_menu_edit);

        // Statuses other than 1, 2 and 3 add no extra actions.
        int options = bean.getProjects_status();
        switch (options) {
            case 1://待审核
                list.add("同意");
                list.add("不同意");
                list.add("删除");
                listIcon.add(R.mipmap.ic_menu_yes);
                listIcon.add(R.mipmap.ic_menu_no);
                listIcon.add(R.mipmap.ic_menu_delete);
                break;
            case 2://同意立项
                list.add("过程记录");
                list.add("课题教案");
                listIcon.add(R.mipmap.ic_menu_gcjl);
                listIcon.add(R.mipmap.ic_menu_ktja);
                break;
            case 3://不同意立项
                list.add("删除");
                listIcon.add(R.mipmap.ic_menu_delete);
                break;
        }

        // Reset appears only when the server marks the project as resettable, whatever its status.
        if (bean.isCan_reset()) {
            list.add("恢复到待审核");
            listIcon.add(R.mipmap.ic_menu_reset);
        }

        String[] arr = DataHandleUtil.stringList2StringArray(list);
        int[] arrIcon = DataHandleUtil.intList2IntArray(listIcon);
        // The menu's length and order change with the status, so the choice is dispatched by label
        // text instead of by position. Each label added above needs a matching case here.
        new XPopup.Builder(context).asCenterList("请选择操作", arr, arrIcon, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // One Intent is created in advance and filled only by the two cases that start
                // another screen.
                Intent intent = new Intent();
                switch (text) {
                    case "同意":
                        // 2 and 3 are the same values listStatus uses for the agreed and
                        // not-agreed statuses.
                        audit(bean, 2);
                        break;
                    case "不同意":
                        audit(bean, 3);
                        break;
                    case "过程记录":
                        intent.setClass(context, ProcessRecordActivity.class);
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("title", bean.getStudy_title());
                        startActivity(intent);
                        break;
                    case "课题教案":
                        intent.setClass(context, SubjectMaterialActivity.class);
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("title", bean.getStudy_title());
                        startActivity(intent);
                        break;
                    case "删除":
                        delete(bean.getId());
                        break;
                    case "恢复到待审核":
                        reset(bean.getId());
                        break;
                    case "查看详情":
                        viewDetail(bean);
                        break;
                    case "申报文件":
                        previewFile(bean);
                        break;
                    case "编辑课题组成员":
                        getMemberList(bean);
                        break;

                }
            }
        }).show();
    }

    /**
     * Looks up full details for the project's current member ids and opens EditMemberPopup with
     * them as the starting rows. The id list is sent unchanged as a comma-separated string.
     */
    private void getMemberList(StudyLearningList bean) {
        JSONObject jo = new JSONObject();
        jo.put("stuIds", bean.getMember_id_list());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findMemberList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<StudyMember2> list = JSON.parseArray(json, StudyMember2.class);
                new XPopup.Builder(context)
                        .asCustom(new EditMemberPopup(context, bean, list))
                        .show();
            }
        };
        startRequest(true);
    }

    /**
     * Bottom sheet for editing a project's members on screen before saving. Rows live in the
     * activity's llMember. Deleting removes a row from the view only. Adding opens
     * SelectMemberPopup, which rebuilds the rows. Save sends whatever rows remain, so nothing
     * reaches the server until save is confirmed.
     */
    public class EditMemberPopup extends BottomPopupView {
        /**
         * The project being edited and the members it started with.
         */
        StudyLearningList data;
        List<StudyMember2> listSelected;

        public EditMemberPopup(@NonNull Context context, StudyLearningList data, List<StudyMember2> listSelected) {
            super(context);
            this.data = data;
            this.listSelected = listSelected;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_study_member;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Points the activity field at this sheet's container so setMember and
            // SelectMemberPopup can reach it; opening another EditMemberPopup points it at the new
            // container.
            llMember = findViewById(R.id.ll_content);
            // Fills the rows from the members fetched in getMemberList.
            setMember(listSelected);
            findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.btn_add).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the students that can be chosen for this project's publish before the
                    // selector opens.
                    getAllStuList(data);
                }
            });
            Button btnSave = findViewById(R.id.btn_save);
            btnSave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定保存更改？", "确定", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Joins the ids, taken from each row's name tag, and the shown names,
                            // in row order, with a comma between items and none after the last.
                            // For example, rows A with id 7 and B with id 9 give stuIds 7,9 and
                            // stuNames A,B. With no rows left, both strings are empty.
                            JSONObject jo = new JSONObject();
                            StringBuilder sbName = new StringBuilder();
                            StringBuilder sbId = new StringBuilder();
                            for (int i = 0; i < llMember.getChildCount(); i++) {
                                TextView tvName = llMember.getChildAt(i).findViewById(R.id.tv_name);
                                sbName.append(tvName.getText().toString());
                                sbName.append(i == llMember.getChildCount() - 1 ? "" : ",");

                                sbId.append(tvName.getTag().toString());
                                sbId.append(i == llMember.getChildCount() - 1 ? "" : ",");
                            }

                            jo.put("projectsId", data.getId());
                            jo.put("stuIds", sbId.toString());
                            jo.put("stuNames", sbName.toString());
                            // The save request is staged before the sheet closes; its reply
                            // refreshes the activity's list.
                            updateMember(jo);
                            dismiss();
                        }
                    });
                }
            });
        }

        /**
         * Asks for the students available to this publish and project. Each key of the reply
         * becomes a heading in SelectMemberPopup, and each value is an array of students that have
         * alias and id fields.
         */
        private void getAllStuList(StudyLearningList data) {
            JSONObject jo = new JSONObject();
            jo.put("publishId", data.getStudy_publish_id());
            jo.put("projectsId", data.getId());
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().findStudyManageStuPopup(Req);
            cb = new IResponse() {
                @Override
                public void fun(DcRsp dcRsp) {
                    String json = JSON.toJSONString(dcRsp.getData());
                    JSONObject jo = JSON.parseObject(json);
                    new XPopup.Builder(context)
                            .asCustom(new SelectMemberPopup(context, jo, data))
                            .show();
                }
            };
            startRequest(true);
        }

        /**
         * Saves the member list, then calls the activity's refresh(). That also puts every filter
         * back to its default and reloads page 1.
         */
        private void updateMember(JSONObject jo) {
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().updateProjectsMember(Req);
            cb = new IResponse() {
                @Override
                public void fun(DcRsp dcRsp) {
                    String json = JSON.toJSONString(dcRsp.getData());
                    UiUtils.showSuccess(context, "操作成功");
                    StudyLearningManageActivity.this.refresh();
                }
            };
            startRequest(true);
        }

        @Override
        protected int getMaxHeight() {
            // The sheet is capped at 85% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }
    }


    /**
     * Checkbox picker of students grouped under headings, with a name search. Submit merges the
     * checked ids into the rows shown in EditMemberPopup, reloads their details and redraws
     * llMember. It does not save anything.
     */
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
        protected int getImplLayoutId() {
            return R.layout.popup_study_member_selector;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            LinearLayout llOptions = findViewById(R.id.ll_options);
            List<String> listNameCurrent = DataHandleUtil.string2StringList(data.getMember_name_list(), ",");
            List<String> listIdCurrent = DataHandleUtil.string2StringList(data.getMember_id_list(), ",");
            Set<String> keySet = joMembers.keySet();
            // Each key adds one bold heading row followed by one checkbox per student under it, in
            // the key set's iteration order.
            for (String key : keySet) {
                TextView tv = new TextView(context);
                tv.setText(key);
                tv.setTextSize(20f);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setBackgroundColor(0xfff8f8f8);
                UiUtils.setWidthAndHeight(tv, -1, DisplayUtil.dip2px(context, 50f));
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                llOptions.addView(tv);
                // The cast expects each value to be a JSON array of objects that have alias and id
                // fields.
                JSONArray ja = (JSONArray) joMembers.get(key);
                for (int i = 0; i < ja.size(); i++) {
                    JSONObject item = (JSONObject) ja.get(i);
                    CheckBox cb = new CheckBox(context);
                    cb.setText(item.getString("alias"));
                    // The id is kept as a string tag so submit can read it back. A missing id
                    // becomes the text null.
                    String id = item.getInteger("id") + "";
                    cb.setTag(id);

                    UiUtils.setWidthAndHeight(cb, -1, DisplayUtil.dip2px(context, 40f));
                    llOptions.addView(cb);
                }
            }
            EditText etSearch = findViewById(R.id.et_search);
            etSearch.setHint("按学生姓名搜索");
            findViewById(R.id.iv_clear).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    etSearch.setText("");
                }
            });
            // A non-empty query shows only the checkboxes whose text contains it,
            // case-sensitively, and hides every heading. An empty query shows everything again.
            // Hidden boxes keep their checked state, so they still count on submit.
            findViewById(R.id.tv_search).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchText = etSearch.getText().toString();
                    if (ValidateUtil.isStringValid(searchText)) {
                        for (int i = 0; i < llOptions.getChildCount(); i++) {
                            View child = llOptions.getChildAt(i);
                            if (child instanceof CheckBox) {
                                CheckBox cb = (CheckBox) llOptions.getChildAt(i);

                                if (cb.getText().toString().contains(searchText)) {
                                    cb.setVisibility(View.VISIBLE);
                                } else {
                                    cb.setVisibility(View.GONE);
                                }
                            } else {
                                child.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        for (int i = 0; i < llOptions.getChildCount(); i++) {
                            View child = llOptions.getChildAt(i);
                            child.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the tags of all checked boxes, hidden ones included, joined by
                    // commas, then strips the trailing comma. For example, checking 5 and 8 gives
                    // 5,8; checking nothing gives an empty string.
                    StringBuffer sbId = new StringBuffer();
                    for (int i = 0; i < llOptions.getChildCount(); i++) {
                        if (llOptions.getChildAt(i) instanceof CheckBox) {
                            CheckBox cb = (CheckBox) llOptions.getChildAt(i);
                            if (cb.isChecked()) {
                                sbId.append(cb.getTag().toString());
                                sbId.append(",");
                            }
                        }
                    }
                    String ids = sbId.toString();
                    if (ids.endsWith(",")) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    // The shown ids are read from llMember before the sheet closes, and the merge
                    // then reloads details for the combined list.
                    refreshMemberList(getShownMemberIds(), ids);
                    dismiss();
                }
            });

        }

        /**
         * Reads the id tag of each row in llMember and joins them with commas, with none before
         * the first. No rows gives an empty string.
         */
        private String getShownMemberIds() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < llMember.getChildCount(); i++) {
                TextView tvName = llMember.getChildAt(i).findViewById(R.id.tv_name);
                sb.append(i == 0 ? "" : ",").append(tvName.getTag().toString());
            }
            return sb.toString();
        }

        /**
         * Merges the member ids of the rows now shown in the edit popup with the ids just checked,
         * keeping the shown order first and skipping duplicates. For example, shown "1,2" and
         * checked "2,5" give "1,2,5". A row removed there but not yet saved stays removed.
         */
        private void refreshMemberList(String stuIdsCurrent, String stuIdsNew) {
            List<String> listCurrent = DataHandleUtil.string2StringList(stuIdsCurrent, ",");
            List<String> listNew = DataHandleUtil.string2StringList(stuIdsNew, ",");
            List<String> listFinal = new ArrayList<>();
            listFinal.addAll(listCurrent);
            for (int i = 0; i < listNew.size(); i++) {
                String id = listNew.get(i);
                if (!listFinal.contains(id)) {
                    listFinal.add(id);
                }
            }
            String stuIdsFinal = DataHandleUtil.stringList2String(listFinal);
            JSONObject jo = new JSONObject();
            jo.put("stuIds", stuIdsFinal);
            Req.setData(jo);
            // The merged ids are looked up again for full details, and setMember replaces all rows
            // in llMember with the reply.
            observable = RetrofitManager.builder().getService().findMemberList(Req);
            cb = new IResponse() {
                @Override
                public void fun(DcRsp dcRsp) {
                    String json = JSON.toJSONString(dcRsp.getData());
                    List<StudyMember2> list = JSON.parseArray(json, StudyMember2.class);
                    setMember(list);
                }
            };
            startRequest(true);
        }

        @Override
        protected int getMaxHeight() {
            // The sheet is capped at 90% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }
    }


    /**
     * Puts the list back to its startup state: clears no-more, returns to page 1, empties the text
     * filters, sets every picker to its index-0 all-option, then reloads. It reads mLockTableView
     * and the option lists, so it is only reached after a table exists, as it is from the row
     * actions and the member save.
     */
    private void refresh() {
        mLockTableView.getTableScrollView().setNoMore(false);
        currentPage = 1;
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

    /**
     * After confirmation, sends the project id with auditStatus 2 to agree or 3 to disagree; the
     * same value picks the confirmation wording. On success the list resets through refresh().
     */
    private void audit(StudyLearningList data, int auditStatus) {
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定" + (auditStatus == 2 ? "同意" : "不同意") + "该课题立项？", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jo = new JSONObject();
                jo.put("id", data.getId());
                jo.put("auditStatus", auditStatus);
                Req.setData(jo);
                observable = RetrofitManager.builder().getService().auditProject(Req);
                cb = new IResponse() {
                    @Override
                    public void fun(DcRsp dcRsp) {
                        UiUtils.showSuccess(context, "操作成功");
                        refresh();
                    }
                };
                startRequest(true);
            }
        });
    }

    /**
     * After confirmation, deletes the project by id, then resets the list through refresh().
     */
    private void delete(int id) {
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该课题？", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jo = new JSONObject();
                jo.put("id", id);
                Req.setData(jo);
                observable = RetrofitManager.builder().getService().deleteProjectById(Req);
                cb = new IResponse() {
                    @Override
                    public void fun(DcRsp dcRsp) {
                        UiUtils.showSuccess(context, "操作成功");
                        refresh();
                    }
                };
                startRequest(true);
            }
        });
    }

    /**
     * After confirmation, returns the project to the pending state by id, then resets the list
     * through refresh().
     */
    private void reset(int id) {
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定将该课题重置为待审核状态？", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jo = new JSONObject();
                jo.put("id", id);
                Req.setData(jo);
                observable = RetrofitManager.builder().getService().resetStudy(Req);
                cb = new IResponse() {
                    @Override
                    public void fun(DcRsp dcRsp) {
                        UiUtils.showSuccess(context, "操作成功");
                        refresh();
                    }
                };
                startRequest(true);
            }
        });
    }

    /**
     * Opens the application file. Images go to the image previewer with DOWNLOAD_URL put before
     * the path. Formats that CommonUtils.isCanView accepts go to OfficeFilePreviewActivity with
     * the raw path and the file name. Anything else shows a message.
     */
    private void previewFile(StudyLearningList bean) {
        String fileName = bean.getApply_file_name();
        String filePath = bean.getApply_file();
        // The extension is the text after the last dot, lowercased. For example, "a/b/Report.PDF"
        // gives "pdf". A path with no dot gives the whole lowercased path; a project without a file
        // gives "", which no viewer takes.
        String filePostfix = filePath == null ? "" : filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        if (CommonUtils.isImage(filePostfix)) {
            ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + filePath);
        } else if (CommonUtils.isCanView(filePostfix)) {
            Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
            intent.putExtra("title", fileName);
            intent.putExtra("path", filePath);
            startActivity(intent);
        } else {
            UiUtils.showInfo(context, "该格式无法直接预览");
        }
    }

    /**
     * Fetches the project detail and shows it as label and value pairs in CourseDetailPopup; a
     * null parse shows a message instead.
     */
    private void viewDetail(StudyLearningList data) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewProjectDetail(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                SubjectDetail detail = JSON.parseObject(json, SubjectDetail.class);
                if (detail != null) {
                    new XPopup.Builder(context)
                            .asCustom(new CourseDetailPopup(context, "课题详情", generateDetailData(detail)))
                            .show();
                } else {
                    UiUtils.showInfo(context, "查无详情");
                }
            }

            // Builds the rows in display order. The file and report rows carry the stored path as
            // a second value next to the name that is shown.
            private List<TestTitleContentBean> generateDetailData(SubjectDetail data) {
                List<TestTitleContentBean> list = new ArrayList<>();

                list.add(new TestTitleContentBean("研究性学习课题", data.getStudy_title()));
                list.add(new TestTitleContentBean("课题负责人", data.getStudy_master_name()));
                list.add(new TestTitleContentBean("课题指导老师", data.getTeacher_name()));
                list.add(new TestTitleContentBean("课题组成员", data.getMember_name_list()));
                list.add(new TestTitleContentBean("课题简要说明", data.getDescription()));
                list.add(new TestTitleContentBean("课题状态", data.getProjects_status_text()));
                list.add(new TestTitleContentBean("研究状态", data.getStudy_status_text()));
                list.add(new TestTitleContentBean("学年学期", data.getSchool_year_term()));
                list.add(new TestTitleContentBean("课题申报文件", data.getApply_file_name(), data.getApply_file()));
                list.add(new TestTitleContentBean("是否提交中期报告", data.isMid_submit() ? "是" : "否"));
                list.add(new TestTitleContentBean("中期报告等地", data.getMid_level()));
                list.add(new TestTitleContentBean("中期报告意见", data.getMid_comment()));
                //中期报告材料
                List<SubjectDetail.ReportListBean> listMid = data.getMidReportList();
                // Names and paths are separate comma-joined strings whose entries line up by
                // position.
                list.add(new TestTitleContentBean("中期报告材料", getMaterial(listMid).getName(), getMaterial(listMid).getId()));
                //结题报告
                list.add(new TestTitleContentBean("是否提交结题报告", data.isFinal_submit() ? "是" : "否"));
                list.add(new TestTitleContentBean("结题报告等地", data.getFinal_level()));
                list.add(new TestTitleContentBean("结题报告意见", data.getFinal_comment()));
                List<SubjectDetail.ReportListBean> listFinal = data.getFinalReportList();
                list.add(new TestTitleContentBean("结题报告材料", getMaterial(listFinal).getName(), getMaterial(listFinal).getId()));
                return list;
            }

            // Joins the report file names into name and the report paths into id, comma-separated
            // and in list order. For example, a.doc at p1 and b.pdf at p2 give a.doc,b.pdf and
            // p1,p2. A list that isListValid rejects gives empty strings for both.
            private BaseInfoStruct getMaterial(List<SubjectDetail.ReportListBean> list) {
                BaseInfoStruct data = new BaseInfoStruct();
                if (ValidateUtil.isListValid(list)) {
                    StringBuilder sbName = new StringBuilder();
                    StringBuilder sbPath = new StringBuilder();
                    for (int i = 0; i < list.size(); i++) {
                        SubjectDetail.ReportListBean bean = list.get(i);
                        sbName.append(bean.getReport_file_name());
                        sbName.append(i == list.size() - 1 ? "" : ",");
                        sbPath.append(bean.getReport_file());
                        sbPath.append(i == list.size() - 1 ? "" : ",");
                    }
                    data.setName(sbName.toString());
                    data.setId(sbPath.toString());
                } else {
                    data.setId("");
                    data.setName("");
                }
                return data;
            }
        };
        startRequest(true);
    }

    /**
     * Asks for confirmation before opening the application file, with the same type checks as
     * previewFile. Unlike previewFile, it first requires a non-empty file name and otherwise only
     * shows a message.
     */
    private void showFile(StudyLearningList data) {
        String fileName = data.getApply_file_name();
        String filePath = data.getApply_file();
        if (ValidateUtil.isStringValid(fileName)) {
            new XPopup.Builder(context).asConfirm("确定查看该文件？", fileName, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    String filePostfix = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
                    if (CommonUtils.isImage(filePostfix)) {
                        ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + filePath);
                    } else if (CommonUtils.isCanView(filePostfix)) {
                        Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                        intent.putExtra("title", fileName);
                        intent.putExtra("path", filePath);
                        startActivity(intent);
                    } else {
                        UiUtils.showInfo(context, "该格式无法直接预览");
                    }
                }
            }).show();
        } else {
            UiUtils.showInfo(context, "暂无申报文件");
        }
    }

    /**
     * Splits the member names on commas and shows them in a centered list with no selection
     * handler; an empty value shows a message instead.
     */
    private void showMember(StudyLearningList data) {
        String memberNameList = data.getMember_name_list();
        if (ValidateUtil.isStringValid(memberNameList)) {
            String[] arr = memberNameList.split(",");
            new XPopup.Builder(context)
                    .maxWidth(600)
                    .asCenterList("课题组成员", arr, null)
                    .show();
        } else {
            UiUtils.showInfo(context, "暂无成员");
        }
    }

    /**
     * Bottom sheet for the list filters, opened with the current choices shown. Each picker writes
     * its choice to the activity field at once, so the choice holds even if the sheet closes
     * without a query, and later load-more pages use it. The query button also takes the three
     * text filters and reloads from page 1.
     */
    public class FilterPopup extends BottomPopupView {

        VerticalRecyclerView recyclerView;

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_study_learning_manage_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvGrade = findViewById(R.id.tv_grade);
            // Reads all five filter beans, so the sheet requires getParam's reply to have set
            // them.
            tvGrade.setText(gradeBean.getGradeName());
            tvGrade.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGrade(tvGrade);
                }
            });

            TextView tvYearTerm = findViewById(R.id.tv_year_term);
            tvYearTerm.setText(yearTermBean.getYearTermText());
            tvYearTerm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectYearTerm(tvYearTerm);
                }
            });

            TextView tvPublish = findViewById(R.id.tv_publish);
            tvPublish.setText(publishBean.getName());
            tvPublish.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPublish(tvPublish);
                }
            });

            TextView tvStatus = findViewById(R.id.tv_status);
            tvStatus.setText(statusBean.getName());
            tvStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectStatus(tvStatus);
                }
            });

            TextView tvStudyStatus = findViewById(R.id.tv_study_status);
            tvStudyStatus.setText(studyStatusBean.getName());
            tvStudyStatus.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectStudyStatus(tvStudyStatus);
                }
            });

            EditText etTitle = findViewById(R.id.et_title);
            etTitle.setText(title);
            EditText etStuName = findViewById(R.id.et_stu_name);
            etStuName.setText(stuName);
            EditText etTeacherName = findViewById(R.id.et_teacher_name);
            etTeacherName.setText(teacherName);

            ImageView ivClose = findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            Button btnQuery = findViewById(R.id.btn_query);
            btnQuery.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker selections were already written to the activity fields as they
                    // were made. Query only reads the three text fields, returns to page 1 with
                    // load-more on again, and reloads.
                    dismiss();
                    if (mLockTableView != null) {
                        mLockTableView.getTableScrollView().setNoMore(false);
                    }
                    currentPage = 1;
                    title = etTitle.getText().toString();
                    stuName = etStuName.getText().toString();
                    teacherName = etTeacherName.getText().toString();
                    getList();
                }
            });
        }

        /**
         * Opens a single-choice picker preselected at the current option, found by matching its
         * name in the label array, and stores the chosen entry by position.
         */
        private void selectStudyStatus(TextView tvStudyStatus) {
            String[] arr = DataHandleUtil.list2StringArray(listStudyStatus);
            int checked = SelectorUtil.getCheckedPosition(studyStatusBean.getName(), arr);
            SelectorUtil.showSingleSelector(StudyLearningManageActivity.this.context, "\u8BF7\u9009\u62E9\u5E74\u7EA7", arr, null, checked, true, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    tvStudyStatus.setText(text);
                    studyStatusBean = listStudyStatus.get(position);
                }
            });
        }

        /**
         * Same flow as selectStudyStatus, for the approval status list.
         */
        private void selectStatus(TextView tvStatus) {
            String[] arr = DataHandleUtil.list2StringArray(listStatus);
            int checked = SelectorUtil.getCheckedPosition(statusBean.getName(), arr);
            SelectorUtil.showSingleSelector(StudyLearningManageActivity.this.context, "\u8BF7\u9009\u62E9\u5E74\u7EA7", arr, null, checked, true, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    tvStatus.setText(text);
                    statusBean = listStatus.get(position);
                }
            });
        }

        private void selectGrade(TextView tvGrade) {
            String[] arr = DataHandleUtil.list2StringArray(listGrade);
            int checked = SelectorUtil.getCheckedPosition(gradeBean.getGradeName(), arr);
            SelectorUtil.showSingleSelector(StudyLearningManageActivity.this.context, "\u8BF7\u9009\u62E9\u5E74\u7EA7", arr, null, checked, true, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    tvGrade.setText(text);
                    // Changing the grade rebuilds the year-term and publish choices from that
                    // grade and resets both, with their labels, to the grade's first option.
                    gradeBean = listGrade.get(position);
                    listYearTerm = gradeBean.getGradeTermInfoList();
                    listPublish = getPublishListByGradeId(gradeBean.getGradeId());
                    // A grade with no year-terms falls back to the null year-term at listGrade
                    // index 0. An empty publish list falls back to a new all-publish with a null
                    // id. For example, a grade that has no publishes sends publishId null.
                    yearTermBean = ValidateUtil.isListValid(listYearTerm) ? listYearTerm.get(0) : listGrade.get(0).getGradeTermInfoList().get(0);
                    publishBean = ValidateUtil.isListValid(listPublish) ? listPublish.get(0) : getPublishListByGradeId(null).get(0);
                    ((TextView) findViewById(R.id.tv_year_term)).setText(yearTermBean.getYearTermText());
                    ((TextView) findViewById(R.id.tv_publish)).setText(publishBean.getName());
                }
            });
        }

        /**
         * Picks from the selected grade's year-terms and matches the current choice by its display
         * text.
         */
        private void selectYearTerm(TextView tvYearTerm) {
            String[] arr = DataHandleUtil.list2StringArray(listYearTerm);
            int checked = SelectorUtil.getCheckedPosition(yearTermBean.getYearTermText(), arr);
            SelectorUtil.showSingleSelector(StudyLearningManageActivity.this.context, "\u8BF7\u9009\u62E9\u5E74\u7EA7", arr, null, checked, true, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    tvYearTerm.setText(text);
                    yearTermBean = listYearTerm.get(position);
                }
            });
        }

        /**
         * Picks from the publishes of the selected grade and matches the current choice by name.
         */
        private void selectPublish(TextView tvPublish) {
            String[] arr = DataHandleUtil.list2StringArray(listPublish);
            int checked = SelectorUtil.getCheckedPosition(publishBean.getName(), arr);
            SelectorUtil.showSingleSelector(StudyLearningManageActivity.this.context, "\u8BF7\u9009\u62E9\u5F52\u5C5E\u53D1\u5E03\u9879", arr, null, checked, true, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    tvPublish.setText(text);
                    publishBean = listPublish.get(position);
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // The sheet is capped at 85% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }
    }

    /**
     * After the base handler runs, opens the filter sheet for btn_filter or the student statistics
     * screen for tv_right.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            new XPopup.Builder(context)
                    .asCustom(new FilterPopup(context))
                    .show();
        } else if (v.getId() == R.id.tv_right) {
            startActivity(new Intent(context, StuStudyLearningStatisticsActivity.class));
        }
    }

    /**
     * Replaces every row in llMember with one row per member: the name, then class and number
     * lines. An empty list leaves the container empty. Delete asks for confirmation and removes
     * only the view, so the change reaches the server only through save.
     */
    private void setMember(List<StudyMember2> list) {
        llMember.removeAllViews();
        if (ValidateUtil.isListValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                final View itemView = getLayoutInflater().inflate(R.layout.item_edit_study_member, null);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                final StudyMember2 stu = list.get(i);
                tvName.setText(stu.getName());
                // The id is stored as a string tag, which the save handler and getShownMemberIds
                // read back with toString.
                tvName.setTag(stu.getId() + "");
                TextView tvClass = itemView.findViewById(R.id.tv_class);
                tvClass.setText("班级:" + stu.getGrade_class_name());
                TextView tvNo = itemView.findViewById(R.id.tv_no);
                tvNo.setText("学号:" + stu.getNo() + " / 座号:" + stu.getSeat_no());
                itemView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该成员？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                llMember.removeView(itemView);
                            }
                        });
                    }
                });
                itemView.findViewById(R.id.btn_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewStuDetail(stu);
                    }
                });
                // Each row is sized to the full width and 65dp high.
                UiUtils.setWidthAndHeight(itemView, -1, DisplayUtil.dip2px(context, 65f));
                llMember.addView(itemView);
            }
        }
    }

    /**
     * Fetches one student's profile and opens OaContentActivity read-only, passing the field
     * descriptions as JSON after handleImagePath has processed their image paths.
     */
    private void viewStuDetail(final StudyMember2 stu) {
        JSONObject jo = new JSONObject();
        jo.put("id", stu.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewStuDetail(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                StudentBaseInfo studentBaseInfo = JSONArray.parseObject(json, StudentBaseInfo.class);
                // The cast requires getFieldDescs to return an ArrayList.
                ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) studentBaseInfo.getFieldDescs();
                ArrayList<OA_TableFormat> listHandled = DataHandleUtil.handleImagePath(listRaw);
                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("title", studentBaseInfo.getTitle());
                intent.putExtra("operation", "only_read_with_data");
                intent.putExtra("table_json", JSON.toJSONString(listHandled));
                startActivity(intent);
            }
        };
        startRequest(true);
    }
}

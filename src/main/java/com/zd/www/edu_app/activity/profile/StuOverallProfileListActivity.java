/*
 * Shows one student's overall profile on a single screen, where a bottom selector switches between
 * many sub-items and each item loads its data into one of three containers: a lockable table, a
 * WebView or a tabbed ViewPager. The item list is built in a fixed order. First come eleven
 * built-in names, then three chained requests add the dynamic tables, the hardware tabs and the
 * data-report publishes, and the selector opens once the last step succeeds or fails. Every
 * request goes through the inherited shared fields Req, observable, cb and cbError followed by
 * startRequest, so each loader overwrites the previous one's request and callback. Paged lists
 * share currentPage, which resetTable returns to 1. The three filter buttons are relabelled per
 * item and dispatched in onClick by the selected item's name.
 */
package com.zd.www.edu_app.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.other_business.ImageActivity;
import com.zd.www.edu_app.activity.study_learning.ProcessRecordActivity;
import com.zd.www.edu_app.bean.AbnormalAccess;
import com.zd.www.edu_app.bean.Attendance;
import com.zd.www.edu_app.bean.AttendanceOptions4StuOverallProfile;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.CommonResult;
import com.zd.www.edu_app.bean.DoorRecord;
import com.zd.www.edu_app.bean.DoorRecordDetail;
import com.zd.www.edu_app.bean.ElectScoreInfo;
import com.zd.www.edu_app.bean.HardwareTabsParams;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.MyBookBorrowingListItem;
import com.zd.www.edu_app.bean.MyCanteenConsumptionListItem;
import com.zd.www.edu_app.bean.MyFilledReportFieldResult;
import com.zd.www.edu_app.bean.MyFilledReportListResult;
import com.zd.www.edu_app.bean.MyFilledReportPublishResult;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.ReportPublish;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.bean.SignForWordList;
import com.zd.www.edu_app.bean.StuOverallProfileParams;
import com.zd.www.edu_app.bean.StudyLearningList;
import com.zd.www.edu_app.bean.StudySubject;
import com.zd.www.edu_app.bean.TableField;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.bean.Temperature;
import com.zd.www.edu_app.bean.Term4OptionalCourseScore;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.fragment.Assoc4StuOverallProfileFragment;
import com.zd.www.edu_app.fragment.MyCareerProfileFragment;
import com.zd.www.edu_app.fragment.ScoreAnalysis4StuOverallProfileFragment;
import com.zd.www.edu_app.fragment.ScoreQuery4StuOverallProfileFragment;
import com.zd.www.edu_app.fragment.StuPhysicalEvaluationViewFragment;
import com.zd.www.edu_app.fragment.StuPhysicalScoreReportChartFragment;
import com.zd.www.edu_app.fragment.StuPhysicalScoreReportDataFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CourseDetailPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生综合档案
 */
public class StuOverallProfileListActivity extends BaseActivity {

    /**
     * Student whose profile is shown. It is read from the "stu_id" extra, defaulting to -1, or
     * taken from the login data when no name extra is given. It is static, so its value is shared
     * by every instance of this activity.
     */
    public static int stuId;
    private String stuName;

    private LinearLayout llTableContainer, llButton,llTabAndPager;
    private WebView webView;
    private Button btn1, btn2, btn3;
    private ViewPager viewPager;
    private SmartTabLayout viewPagerTab;
    private FragmentPagerItems fragmentPagerItems;

    /**
     * Every selectable profile item, in display order: the eleven fixed names first, then the
     * server tables, the hardware tab titles and the report publishes. selectProfile maps the
     * chosen position straight back into this list, so the order of the names in the selector must
     * stay the same as the order here.
     */
    private List<StuOverallProfileParams.TablesBean> listProfile = new ArrayList<>();
    //项目状态的list
    private List<TextValue1> listStatus = new ArrayList<>();
    //当前动态项目的表头字段
    private List<TableField> listField;
    /**
     * Next page to request for whichever paged table is showing. Loaders send it, increment it
     * after each non-empty page, and treat 1 as "first page" to clear their accumulated list or
     * show the empty view. resetTable sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * Currently selected profile item. It stays null until the user picks one in selectProfile.
     * onClick, initViewPager and the loaders read its name, type and id without checking for null.
     */
    private StuOverallProfileParams.TablesBean profileBean;
    /**
     * Rows of the dynamic table gathered over all loaded pages. Row positions in the table map to
     * indexes here when a row is tapped.
     */
    private List<JSONObject> listTableContent = new ArrayList<>();
    /**
     * Last table built by a paged loader. Later pages call setNoMore or loadMoreComplete on it,
     * and resetTable re-enables loading more on it.
     */
    private LockTableView tableView;

    /**
     * Attendance kinds from findStuAttendanceSel. Each kind carries its own list of statuses
     * (typeSel), which becomes listAttendanceStatus when that kind is picked.
     */
    private List<TextValue1> listAttendanceType = new ArrayList<>();
    /**
     * Terms offered for attendance. The one flagged selected by the server becomes the starting
     * filter.
     */
    private List<SchoolYearTerm> listYearTerm4Attendance;

    /**
     * Research-study status filter options, built locally in getYearTerm with an "All" entry whose
     * id is null.
     */
    private List<IdNameBean> listStudyStatus;
    private List<StudyLearningList> listStudy = new ArrayList<>();


    //填报报告的表头
    private List<MyFilledReportFieldResult.FieldsBean> listReportField;
    //填报报告的内容
    private JSONArray ja4ReportBody = new JSONArray();

    /**
     * Publish id of the selected data-report item, copied from profileBean so that getReportField,
     * getReportBody and the content viewer all use the same publish.
     */
    private Integer reportPublishId;
    /**
     * Set from the studentFile response. When true, generateTableData leaves out the date column,
     * both in the header and in every row.
     */
    private boolean schoolInspect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must set up context, the status layout and the request fields before any
        // of the views below are used.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_overall_profile_list);
        stuName = getIntent().getStringExtra("stu_name");
        // Both extras are read first. They are replaced just below when the screen is opened for
        // the logged-in user's own profile.
        stuId = getIntent().getIntExtra("stu_id", -1);
        // No name extra means the screen was opened for the logged-in user. Only login types 4 and
        // 5 carry on with their own name and id. For any other type the method returns here,
        // before the title, views and data are set up.
        if (stuName == null) {
            //从【我的】页面，查看自己的综合档案
            int type = ConstantsData.loginData.getType();
            boolean isStuOrGuardian = type == 4 || type == 5;
            if (!isStuOrGuardian) {
                return;
            }
            stuName = ConstantsData.loginData.getName();
            stuId = ConstantsData.loginData.getId();
        }
        setTitle(stuName + "的综合档案");
        setRightText("选择档案");
        // initView has to run before initData, because the request chain ends in selectProfile,
        // whose choice immediately shows containers and buttons found here.
        initView();
        initData();
    }

    private void initView() {
        // The status layout is attached to fl_content. setContainerVisibility later switches it to
        // the success layout before choosing which child to show.
        FrameLayout flContent = findViewById(R.id.fl_content);
        initStatusLayout(flContent);
        llTableContainer = findViewById(R.id.ll_table_container);
        webView = findViewById(R.id.wv);
        llTabAndPager = findViewById(R.id.ll_tab_and_pager);
        // 1 找到需要使用的控件
        viewPager = findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive. With at most four tabs
        // per item, every tab's fragment stays loaded while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPagerTab = findViewById(R.id.viewpagertab);

        llButton = findViewById(R.id.ll_button);
        btn1 = findViewById(R.id.btn_1);
        btn2 = findViewById(R.id.btn_2);
        btn3 = findViewById(R.id.btn_3);
        // All three filter buttons share the activity's onClick, which decides what each one does
        // from profileBean's name.
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
    }

    private void initData() {
        // The fixed items must be added before the request chain so that they always appear first,
        // even if every request fails.
        initFixedProject();
        //初始化动态项目
        initDynamicProject();
    }

    /**
     * 初始化固定子项目
     */
    private void initFixedProject() {
        // These entries are built with the name-only constructor. getProfileContent sends items
        // whose isFixed is true to the name-based switch in getProfileContent4FixedProject, and
        // that switch has a case for every one of these names.
        listProfile.add(new StuOverallProfileParams.TablesBean("综合素质"));
        listProfile.add(new StuOverallProfileParams.TablesBean("学业成绩"));
        listProfile.add(new StuOverallProfileParams.TablesBean("选修课成绩"));
        listProfile.add(new StuOverallProfileParams.TablesBean("研究性学习"));
        listProfile.add(new StuOverallProfileParams.TablesBean("生涯规划"));
        listProfile.add(new StuOverallProfileParams.TablesBean("学生社团"));
        listProfile.add(new StuOverallProfileParams.TablesBean("考勤情况"));
        listProfile.add(new StuOverallProfileParams.TablesBean("签章情况"));
        listProfile.add(new StuOverallProfileParams.TablesBean("食堂消费情况"));
        listProfile.add(new StuOverallProfileParams.TablesBean("图书借阅情况"));
        listProfile.add(new StuOverallProfileParams.TablesBean("体质健康报告"));
    }

    /**
     * 初始化动态子项目
     */
    private void initDynamicProject() {
        //获取动态的表单
        observable = RetrofitManager.builder().getService().studentFile(Req);
        cb = rsp -> {
            // The response data is re-serialized and parsed with fastjson into
            // StuOverallProfileParams, whatever concrete type rsp.getData() returned.
            StuOverallProfileParams data = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuOverallProfileParams.class);
            List<StuOverallProfileParams.TablesBean> tables = data.getTables();
            if (ValidateUtil.isListValid(tables)) {
                listProfile.addAll(tables);
            }
            String tableStatusEnum = data.getTableStatusEnum();
            // listStatus keeps its empty initial list when no enum string arrives. In that case
            // getStatusText returns "" for every row.
            if (ValidateUtil.isStringValid(tableStatusEnum)) {
                listStatus = JSON.parseArray(tableStatusEnum, TextValue1.class);
            }
            schoolInspect = data.isSchoolInspect();

            //初始化硬件管理
            getHardwareTabs();
        };
        //初始化硬件管理
        cbError = rsp -> getHardwareTabs();
        startRequest(true);
    }

    /**
     * 获取硬件子项目
     */
    private void getHardwareTabs() {
        observable = RetrofitManager.builder().getService().getStudentFileHardwareTabs(Req);
        cb = rsp -> {
            HardwareTabsParams data = JSONUtils.toObject(rsp, HardwareTabsParams.class);
            doorRecordTypeEnum = data.getDoorRecordTypeEnum();
            // An "All" option with a null value is inserted at position 0, only when options
            // exist. Choosing it sends recordType null, so door records are not filtered by type.
            if (ValidateUtil.isListValid(doorRecordTypeEnum)) {
                doorRecordTypeEnum.add(0, new TextValue1("全部", null));
            }

            List<HardwareTabsParams.ValuesBean> values = data.getValues();
            if (ValidateUtil.isListValid(values)) {
                for (HardwareTabsParams.ValuesBean value : values) {
                    // Hardware tabs are added with the name-only constructor, like the fixed
                    // items. The fixed-item switch has cases for the titles "测温记录", "异常出入" and
                    // "门禁记录", which is how these are loaded.
                    listProfile.add(new StuOverallProfileParams.TablesBean(value.getTitle()));
                }
            }
            //初始化数据上报项目
            getReportProfile();
        };
        //初始化数据上报项目
        cbError = rsp -> getReportProfile();
        startRequest(true);
    }

    /**
     * 获取数据上报子项目
     */
    private void getReportProfile() {
        JSONObject obj = new JSONObject();
        obj.put("studentId", stuId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().getPublishByStudentId(Req);
        cb = rsp -> {
            // Publishes are read from the "publish" key of the data object.
            List<ReportPublish> list = JSONUtils.toList(rsp.getData(), "publish", ReportPublish.class);
            if (ValidateUtil.isListValid(list)) {
                for (ReportPublish publish : list) {
                    listProfile.add(new StuOverallProfileParams.TablesBean(publish.getName(), publish.getId()));
                }
            }
            //底部弹出选择档案
            selectProfile();
        };
        //错误了也选择档案
        cbError = rsp -> selectProfile();
        startRequest(true);
    }


    /**
     * 初始化ViewPager里面的fragment
     * 子项目是学业成绩、生涯规划、学生社团、体质健康报告时，初始化
     */
    private void initViewPager() {
        // 2 准备ViewPager 适配器
        viewPager.setAdapter(null);
        viewPagerTab.setViewPager(null);

        // The same FragmentPagerItems instance is reused across selections. It is cleared and
        // refilled instead of being rebuilt.
        if (fragmentPagerItems != null) fragmentPagerItems.clear();
        else fragmentPagerItems = new FragmentPagerItems(context);
        // Only four item names build tabs here. Any other name leaves the list empty, so the pager
        // gets an adapter with no pages.
        switch (profileBean.getName()) {
            case "生涯规划":
                // All four career tabs use the same fragment class. They differ only in the "type"
                // argument, 1 to 4, each paired with the student id.
                Bundle bundle_1 = new Bundle();
                bundle_1.putInt("type", 1);
                bundle_1.putInt("student_id", stuId);

                Bundle bundle_2 = new Bundle();
                bundle_2.putInt("type", 2);
                bundle_2.putInt("student_id", stuId);

                Bundle bundle_3 = new Bundle();
                bundle_3.putInt("type", 3);
                bundle_3.putInt("student_id", stuId);

                Bundle bundle_4 = new Bundle();
                bundle_4.putInt("type", 4);
                bundle_4.putInt("student_id", stuId);

                fragmentPagerItems.add(FragmentPagerItem.of("自我分析", MyCareerProfileFragment.class, bundle_1));
                fragmentPagerItems.add(FragmentPagerItem.of("测试结果", MyCareerProfileFragment.class, bundle_2));
                fragmentPagerItems.add(FragmentPagerItem.of("生涯规划内容", MyCareerProfileFragment.class, bundle_3));
                fragmentPagerItems.add(FragmentPagerItem.of("完成导师推荐任务", MyCareerProfileFragment.class, bundle_4));
                break;
            case "学业成绩":
                Bundle bundle = new Bundle();
                bundle.putInt("student_id", stuId);
                fragmentPagerItems.add(FragmentPagerItem.of("学业成绩查询", ScoreQuery4StuOverallProfileFragment.class, bundle));
                fragmentPagerItems.add(FragmentPagerItem.of("学科成绩分析", ScoreAnalysis4StuOverallProfileFragment.class, bundle));
                break;
            case "学生社团":
                Bundle b_1 = new Bundle();
                b_1.putInt("type", 1);
                b_1.putInt("student_id", stuId);

                Bundle b_2 = new Bundle();
                b_2.putInt("type", 2);
                b_2.putInt("student_id", stuId);

                fragmentPagerItems.add(FragmentPagerItem.of("加入的社团", Assoc4StuOverallProfileFragment.class, b_1));
                fragmentPagerItems.add(FragmentPagerItem.of("管理的社团", Assoc4StuOverallProfileFragment.class, b_2));
                break;
            case "体质健康报告":
                Bundle b_1_ = new Bundle();
                b_1_.putBoolean("fromProfile", true);
                fragmentPagerItems.add(FragmentPagerItem.of("体测数据", StuPhysicalScoreReportDataFragment.class, b_1_));

                Bundle b_2_ = new Bundle();
                b_2_.putInt("type", 1);
                b_2_.putBoolean("fromProfile", true);
                fragmentPagerItems.add(FragmentPagerItem.of("各学期成长趋势", StuPhysicalScoreReportChartFragment.class, b_2_));

                Bundle b_3_ = new Bundle();
                b_3_.putInt("type", 2);
                b_3_.putBoolean("fromProfile", true);
                fragmentPagerItems.add(FragmentPagerItem.of("各项目与年级平均对比", StuPhysicalScoreReportChartFragment.class, b_3_));

                Bundle b_4_ = new Bundle();
                b_4_.putInt("studentId", stuId);
                // The evaluation tab gets the year and term of yearTermBean, which only
                // getYearTerm sets. If no term has been loaded yet, both are sent as -1.
                b_4_.putInt("schoolYear", yearTermBean == null ? -1 : yearTermBean.getSchoolYear());
                b_4_.putInt("schoolTerm", yearTermBean == null ? -1 : yearTermBean.getSchoolTerm());
                fragmentPagerItems.add(FragmentPagerItem.of("评价查看", StuPhysicalEvaluationViewFragment.class, b_4_));
                break;
            default:
                break;
        }
        // 3 给ViewPager设置适配器
        FragmentStatePagerItemAdapter adapter = new FragmentStatePagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems) {
            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager treat every page as changed when the data changes,
                // so fragments from a previously selected item are rebuilt and not kept.
                return POSITION_NONE;
            }
        };

        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * The checks run in a set order: fixed or hardware items by name first, then data-report items
     * (those with a publish id), and every remaining item as a server table chosen by its type.
     */
    private void getProfileContent() {
        if (profileBean.isFixed()) getProfileContent4FixedProject();
        else if (profileBean.getReportPublishId() != null) {
            getProfileContent4ArchivesProject();
        } else getProfileContent4DynamicProject();
    }

    /**
     * 获取数据上报子项目的内容
     */
    private void getProfileContent4ArchivesProject() {
        // The publish id is stored in a field because getReportField, getReportBody and
        // selectOperation4Report all read it later.
        this.reportPublishId = profileBean.getReportPublishId();
        setContainerVisibility(true, false, false);
        setButtons(null, null, null);
        getReportField();
    }

    /**
     * 获取动态项目的内容（也就是学生档案里面的项目）
     */
    private void getProfileContent4DynamicProject() {
        int type = profileBean.getType();
        //全部项目都需要请求接口
        JSONObject obj = new JSONObject();
        Req.setData(obj);
        llButton.setVisibility(View.GONE);
        // Keys are put into obj after Req.setData(obj). The request relies on Req holding this
        // same JSONObject instance, so the later puts still reach the request.
        if (type == 2) {
            setContainerVisibility(false, true, false);
            obj.put("student_id", stuId);
            observable = RetrofitManager.builder().getService().teacherViewStuBaseProfilePrint(Req);
        } else if (type == 3 || type == 7 || type == 9) {
            setContainerVisibility(true, false, false);
            obj.put("tableId", profileBean.getId());
            observable = RetrofitManager.builder().getService().tableFieldView4StuProfile(Req);
        }
        cb = rsp -> {
                if (type == 2) {
                    Object htmlData = rsp.getData();
                    // The HTML may arrive as a plain string or as a structured object. A
                    // structured object is turned into its JSON text before loading. The WebView
                    // is only reloaded when the result is a non-empty string.
                    String json_http = htmlData == null ? null : htmlData instanceof String ? (String) htmlData : JSON.toJSONString(htmlData);
                    if (ValidateUtil.isStringValid(json_http)) {
                        webView.removeAllViews();
                        webView.loadData(json_http, "text/html; charset=UTF-8", null);
                    }
                } else if (type == 3 || type == 7 || type == 9) {
                    // Column definitions decide which columns generateTableData shows. With no
                    // columns there is nothing to show, so the rows are never requested.
                    listField = JSONUtils.toList4Fields(rsp, TableField.class);
                    if (ValidateUtil.isListValid(listField)) {
                        // The page counter is reset before the first page is requested, so that
                        // getTableContent builds a new table and does not append to the previous
                        // one.
                        resetTable();
                        getTableContent();
                    } else {
                        UiUtils.showInfo(context, "查无表头");
                        setEmpty();
                    }
                }
        };
        startRequest(true);
    }

    /**
     * 获取固定项目的内容
     */
    private void getProfileContent4FixedProject() {
        // Each case picks a container, labels the filter buttons that onClick understands for that
        // name, and starts that item's loader. A name missing here does nothing when selected.
        switch (profileBean.getName()) {
            case "综合素质":
                setContainerVisibility(false, true, false);
                // For the "综合素质" (overall quality) item, button 1 picks the publish item and
                // button 2 the summary-table setting. Both lead to new WebView content.
                setButtons("选择发布项", "选择总表设置项", null);
                getQualityPublish();
                break;
            case "学业成绩":
                //初始化ViewPager
                setContainerVisibility(false, false, true);
                setButtons(null, null, null);
                initViewPager();
                break;
            case "研究性学习":
                setContainerVisibility(true, false, false);
                setButtons("选择学期", "选择课题状态", "选择研究状态");
                getYearTerm();
                break;
            case "生涯规划":
                //初始化ViewPager
                setContainerVisibility(false, false, true);
                setButtons(null, null, null);
                initViewPager();
                break;
            case "学生社团":
                //初始化ViewPager
                setContainerVisibility(false, false, true);
                setButtons(null, null, null);
                initViewPager();
                break;
            case "考勤情况":
                setContainerVisibility(true, false, false);
                setButtons("选择学期", "选择考勤种类", "选择考勤状态");
                getAttendanceOptions();
                break;
            case "签章情况":
                setContainerVisibility(true, false, false);
                setButtons(null, null, null);
                getSignForWordList();
                break;
            case "食堂消费情况":
                setContainerVisibility(true, false, false);
                setButtons("检索", null, null);
                // Text, begin and end filters are cleared before each fresh selection of canteen
                // or library data, so filters from the other item or from an earlier visit do not
                // carry over into the first load.
                clearFilterOptionValue();
                getCanteenConsumptionList();
                break;
            case "图书借阅情况":
                setContainerVisibility(true, false, false);
                setButtons("检索", null, null);
                clearFilterOptionValue();
                getBookBorrowingList();
                break;
            case "选修课成绩":
                setContainerVisibility(true, false, false);
                setButtons("选择学期", null, null);
                getYearTerm();
                break;
            case "体质健康报告":
                //初始化ViewPager
                setContainerVisibility(false, false, true);
                setButtons(null, null, null);
                initViewPager();
                break;
            case "测温记录":
                setContainerVisibility(true, false, false);
                setButtons(null, null, null);
                getTemperatureRecord();
                break;
            case "异常出入":
                setContainerVisibility(true, false, false);
                setButtons(null, null, null);
                getAbnormalAccess();
                break;
            case "门禁记录":
                setContainerVisibility(true, false, false);
                setButtons(null, null, null);
                getDoorReportStats();
                break;
            default:
                break;
        }
    }

    /**
     * Filter values shared by the canteen and library lists. FilterPopup reads them to prefill its
     * fields and writes them when confirmed. clearFilterOptionValue sets them back to null.
     */
    private String beginDate, endDate, name;

    /**
     * 获取图书借阅列表
     */
    private void getBookBorrowingList() {
        JSONObject obj = new JSONObject();
        obj.put("studentId", stuId);
        obj.put("title", name);
        obj.put("beginDate", beginDate);
        obj.put("endDate", endDate);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().viewBorrowHistory(Req);
        cb = rsp -> {
            List<MyBookBorrowingListItem> list = JSONUtils.toList4Values(rsp, MyBookBorrowingListItem.class);
            if (ValidateUtil.isListValid(list)) {
                ArrayList<ArrayList<String>> tableData = TableUtils.generateBookBorrowingTableData(list);
                // The table is built without a row-count limit and without tap or load-more
                // handlers, because the whole result arrives at once.
                TableUtils.initSimpleTableViewWithoutLimitItemSize(context, llTableContainer, tableData);
            } else statusLayoutManager.showEmptyLayout();
        };
        startRequest(true);
    }

    /**
     * 获取食堂消费列表
     */
    private void getCanteenConsumptionList() {
        JSONObject obj = new JSONObject();
        obj.put("studentId", stuId);
        // The same filter field, name, is sent as "mchName" for canteen records, while the library
        // list sends it as "title".
        obj.put("mchName", name);
        obj.put("beginDate", beginDate);
        obj.put("endDate", endDate);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().viewConsumeHistory(Req);
        cb = rsp -> {
            List<MyCanteenConsumptionListItem> list = JSONUtils.toList4Values(rsp, MyCanteenConsumptionListItem.class);
            if (ValidateUtil.isListValid(list)) {
                ArrayList<ArrayList<String>> tableData = TableUtils.generateCanteenConsumptionTableData(list);
                TableUtils.initSimpleTableViewWithoutLimitItemSize(context, llTableContainer, tableData);
            } else statusLayoutManager.showEmptyLayout();
        };
        startRequest(true);
    }

    /**
     * 清除检索的选项内容
     */
    private void clearFilterOptionValue() {
        beginDate = null;
        endDate = null;
        name = null;
    }

    /**
     * 底部弹出检索条件（食堂消费、图书借阅）
     */
    public class FilterPopup extends BottomPopupView {

        private String business; //canteen_consumption:食堂消费列表 book_borrowing:图书借阅列表
        private EditText etName;
        private TextView tvBeginDate, tvEndDate;

        public FilterPopup(String business) {
            super(StuOverallProfileListActivity.this.context);
            this.business = business;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Fields are read after dismiss() but still inside this callback, so etName and the
            // date views stay valid. An empty input is stored as an empty string, not null.
            LinearLayout ll = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                switch (business) {
                    case "canteen_consumption":
                        //食堂消费列表
                        name = etName.getText().toString();
                        beginDate = tvBeginDate.getText().toString();
                        endDate = tvEndDate.getText().toString();
                        getCanteenConsumptionList();
                        break;
                    case "book_borrowing":
                        //图书借阅列表
                        name = etName.getText().toString();
                        beginDate = tvBeginDate.getText().toString();
                        endDate = tvEndDate.getText().toString();
                        getBookBorrowingList();
                        break;
                    default:
                        break;
                }
            });

            switch (business) {
                case "canteen_consumption":
                    // Inputs are prefilled from the current filter values, so reopening the popup
                    // shows the filter that was last applied.
                    etName = JUtil.getEditText(context, ll, "档口", name, false);
                    tvBeginDate = JUtil.getTextView(context, ll, "支付开始时间", beginDate, false, "date");
                    tvEndDate = JUtil.getTextView(context, ll, "支付结束时间", endDate, false, "date");
                    break;
                case "book_borrowing":
                    etName = JUtil.getEditText(context, ll, "书名", name, false);
                    tvBeginDate = JUtil.getTextView(context, ll, "借书开始时间", beginDate, false, "date");
                    tvEndDate = JUtil.getTextView(context, ll, "借书结束时间", endDate, false, "date");
                    break;
                default:
                    break;
            }

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

    }

    /**
     * 门禁记录统计
     */
    private void getDoorReportStats() {
        JSONObject obj = new JSONObject();
        obj.put("studentId", stuId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().doorRecordStats(Req);
        cb = rsp -> {
            List<DoorRecord> list = JSONUtils.toList4Values(rsp, DoorRecord.class);
            if (ValidateUtil.isListValid(list)) {
                tableView = TableUtils.initTableViewWithClick(context, llTableContainer, TableUtils.generateDoorRecordTableData(list), i -> UiUtils.showConfirmPopup(context, "是否查看详情？", () -> UiUtils.showCustomPopup(context, new DoorDetailPopup(list.get(i).getDoorId()))));
            } else setEmpty();
        };
        startRequest(true);
    }

    /**
     * Door-record type choices, filled by getHardwareTabs with "All" at position 0.
     * DoorDetailPopup uses them for its type filter.
     */
    private List<TextValue1> doorRecordTypeEnum;

    /**
     * Bottom popup listing one door's records for this student. It keeps its own page counter,
     * rows and type filter, but sends requests through the activity's shared Req, observable and
     * cb, so opening it replaces whatever request callback the activity set last.
     */
    public class DoorDetailPopup extends BottomPopupView {

        private int doorId;
        private LinearLayout llContent;
        private LockTableView table;
        private int page = 1;
        List<DoorRecordDetail> list = new ArrayList<>();
        Integer recordType = null;

        public DoorDetailPopup(int doorId) {
            super(StuOverallProfileListActivity.this.context);
            this.doorId = doorId;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_door_record_detail;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = findViewById(R.id.ll_content);

            TextView tvRecordType = findViewById(R.id.tv_record_type);
            // The selector's position maps directly into doorRecordTypeEnum, whose first entry is
            // "All" with value null. A new choice resets page to 1, and the next response then
            // clears the rows gathered so far.
            tvRecordType.setOnClickListener(view -> {
                if (!ValidateUtil.isListValid(doorRecordTypeEnum)) {
                    UiUtils.showInfo(context, "查无数据");
                    return;
                }
                String[] strings = DataHandleUtil.list2StringArray(doorRecordTypeEnum);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvRecordType.getText().toString(), strings);
                SelectorUtil.showSingleSelector(StuOverallProfileListActivity.this.context, "请选择", strings, null, checkedPosition, true, (position, value) -> {
                    tvRecordType.setText(value);
                    recordType = doorRecordTypeEnum.get(position).getValue();
                    page = 1;
                    getDoorDetail();
                });
            });

            getDoorDetail();
        }


        @Override
        protected int getMaxHeight() {
            // Caps the popup at 70% of the window height. For example, a 2000 px window gives a
            // limit of 1400 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }

        /**
         * 获取门禁的详细记录
         */
        private void getDoorDetail() {
            JSONObject obj = new JSONObject();
            obj.put("doorId", doorId);
            obj.put("studentId", stuId);
            // recordType stays null until a type is picked, so the first load asks for every type.
            // Pages are 50 rows each.
            obj.put("recordType", recordType);
            obj.put("pageSize", 50);
            obj.put("pageNumber", page);
            Req.setData(obj);
            observable = RetrofitManager.builder().getService().findRecordByDoorIdAndOperateId(Req);
            cb = rsp -> {
                List<DoorRecordDetail> rows = JSONUtils.toList4Rows(rsp, DoorRecordDetail.class);
                if (ValidateUtil.isListValid(rows)) {
                    // Only the first page replaces the rows gathered so far. Later pages are
                    // appended, and the whole table is rebuilt from the combined list.
                    if (page == 1) list.clear();
                    list.addAll(rows);
                    table = TableUtils.initTableViewWithClickAndLoadMore(context, llContent, TableUtils.generateDoorRecordDetailTableData(list), i -> {

                    }, () -> getDoorDetail());
                    page++;
                } else {
                    // An empty first page shows the empty view. An empty later page only marks the
                    // existing table as having no more rows.
                    if (page == 1) UiUtils.setViewGroupEmpty(context, llContent, "查无数据");
                    else if (table != null) table.getTableScrollView().setNoMore(true);
                }
            };
            startRequest(true);
        }

    }

    /**
     * 获取异常出入列表
     */
    private void getAbnormalAccess() {
        JSONObject obj = new JSONObject();
        obj.put("pageNumber", currentPage);
        obj.put("pageSize", 50);
        obj.put("studentId", stuId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findListByStudentId(Req);
        cb = rsp -> {
            List<AbnormalAccess> list = JSONUtils.toList4Rows(rsp, AbnormalAccess.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) listAbnormalAccess.clear();
                listAbnormalAccess.addAll(list);
                tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, TableUtils.generateAbnormalAccessTableData(listAbnormalAccess), i -> {
                    AbnormalAccess bean = listAbnormalAccess.get(i);
                    // The form option is listed only when content_id is non-null. Because it is
                    // always second, position 1 in the switch below means "view form".
                    String[] items = (bean.getContent_id() == null) ? new String[]{"查看登记图片"} : new String[]{"查看登记图片", "查看表单"};
                    SelectorUtil.showSingleSelector(context, "请选择操作", items, null, -1, false, (position, value) -> {
                        switch (position) {
                            case 0:
                                FileUtils.previewFile(context, bean.getPicture_path(), null);
                                break;
                            case 1://查看表单
                                JSONObject obj1_ = new JSONObject();
                                obj1_.put("contentId", bean.getContent_id());
                                obj1_.put("tableId", bean.getTable_id());
                                Req.setData(obj1_);
                                observable = RetrofitManager.builder().getService().getHtmlByContentId(Req);
                                // This nested request replaces cb, the shared callback field,
                                // while the list's load-more still calls getAbnormalAccess, which
                                // sets its own callback again.
                                cb = rsp1 -> {
                                    CommonResponseData d = JSON.parseObject(JSON.toJSONString(rsp1.getData()), CommonResponseData.class);
                                    OAHelper.viewContentWithResultJson(context, "", d.getDocHtml());
                                };
                                startRequest(true);
                                break;
                            default:
                                break;
                        }
                    });
                }, () -> getAbnormalAccess());
                currentPage++;
            } else {
                if (currentPage == 1) {
                    // An empty first page shows the empty view, and an empty later page turns off
                    // load-more. This same ending is used by every paged loader here.
                    setEmpty();
                } else tableView.getTableScrollView().setNoMore(true);
            }
        };
        startRequest(true);
    }

    /**
     * 获取测温记录
     */
    private void getTemperatureRecord() {
        JSONObject obj = new JSONObject();
        obj.put("pageNumber", currentPage);
        obj.put("pageSize", 50);
        obj.put("studentId", stuId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findRecordByStudentId(Req);
        cb = rsp -> {
            List<Temperature> list = JSONUtils.toList4Rows(rsp, Temperature.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) listTemperature.clear();
                listTemperature.addAll(list);
                tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, TableUtils.generateTemperatureRecordTableData(listTemperature), i -> {
                    UiUtils.showConfirmPopup(context, "是否查看测温图片？", () -> getTemperatureImage(listTemperature.get(i)));
                }, () -> getTemperatureRecord());
                currentPage++;
            } else {
                if (currentPage == 1) {
                    setEmpty();
                } else tableView.getTableScrollView().setNoMore(true);
            }
        };
        startRequest(true);
    }

    /**
     * Fetches the picture of one temperature record and opens ImageActivity with it. The "url"
     * value of the response is passed on as the "base64" extra, together with a title and a
     * caption.
     */
    private void getTemperatureImage(Temperature temperature) {
        JSONObject obj = new JSONObject();
        obj.put("id", temperature.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().getRecordPictureById(Req);
        cb = rsp -> {
            String base64 = (String) JSONUtils.getValue(rsp.getData(), "url");
            //打开图片
            Intent intent = new Intent(context, ImageActivity.class);
            intent.putExtra("title", temperature.getRelate_name() + "的测温图片");
            intent.putExtra("base64", base64);
            // Caption is the temperature, followed by the type text in parentheses when that text
            // is non-empty. For example, a reading of 36.5 with type text X gives "温度:36.5(X)".
            intent.putExtra("content", "温度:" + temperature.getTemp() + (ValidateUtil.isStringValid(temperature.getType_str()) ? "(" + temperature.getType_str() + ")" : ""));
            startActivity(intent);
        };
        startRequest(true);
    }

    /**
     * Rows gathered over all loaded pages of the abnormal-access and temperature lists. Tapped row
     * positions index into these lists.
     */
    private List<AbnormalAccess> listAbnormalAccess = new ArrayList<>();
    private List<Temperature> listTemperature = new ArrayList<>();


    /**
     * 获取签章列表
     */
    private void getSignForWordList() {
        JSONObject obj = new JSONObject();
        obj.put("pageNumber", currentPage);
        obj.put("pageSize", 50);
        obj.put("student_id", stuId);
        obj.put("table_name", null);
        obj.put("file_name", null);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findSignForWordList(Req);
        cb = rsp -> {
            List<SignForWordList> list = JSONUtils.toList4Rows(rsp, SignForWordList.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) listSignForWord.clear();
                listSignForWord.addAll(list);
                tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, TableUtils.generateSignForWordTableData(listSignForWord), i -> {
                    selectOperation4SignForWord(listSignForWord.get(i));
                }, () -> getSignForWordList());
                currentPage++;
            } else {
                if (currentPage == 1) {
                    setEmpty();
                } else tableView.getTableScrollView().setNoMore(true);
            }
        };
        startRequest(true);
    }

    /**
     * Options are matched by their text, not their position, because "删除" (delete) is added only
     * when isAfterSale is true.
     */
    private void selectOperation4SignForWord(SignForWordList bean) {
        List<String> opt = new ArrayList<>();
        opt.add("查看签章文件");
        opt.add("查看签章页面");
        if (bean.isAfterSale()) opt.add("删除");
        String[] strings = DataHandleUtil.list2StringArray(opt);
        SelectorUtil.showSingleSelector(context, "请选择操作", strings, null, -1, false, (position, value) -> {
            switch (value) {
                case "查看签章文件":
                    FileUtils.previewFile(context, bean.getWord_path(), bean.getWord_name());
                    break;
                case "查看签章页面":
                    FileUtils.previewFile(context, bean.getWord_sign_path(), null);
                    break;
                case "删除":
                    UiUtils.showConfirmPopup(context, "确定删除？", () -> deleteSignForWord(bean.getId()));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 删除签章内容
     *
     * @param id signForWordId
     */
    private void deleteSignForWord(String id) {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().deleteUserSignById(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            resetTable();
            getSignForWordList();
        };
        startRequest(true);
    }

    /**
     * Signature rows gathered over all loaded pages. Tapped row positions index into this list.
     */
    private List<SignForWordList> listSignForWord = new ArrayList<>();


    private void getReportPublish() {
        JSONObject obj = new JSONObject();
        obj.put("student_id", stuId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().getDataReportPublish(Req);
        cb = rsp -> {
            MyFilledReportPublishResult publishResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), MyFilledReportPublishResult.class);
            listReportPublish = publishResult.getPublish();
            if (!ValidateUtil.isListValid(listReportPublish)) {
                UiUtils.showInfo(context, "查无发布项");
                setEmpty();
            }
        };
        startRequest(true);
    }

    private List<MyFilledReportPublishResult.PublishesBean> listReportPublish;

    /**
     * 设置容器显示或隐藏
     */
    private void setContainerVisibility(boolean isShowTable, boolean isShowWebView, boolean isShowViewPager) {
        statusLayoutManager.showSuccessLayout();
        webView.setVisibility(isShowWebView ? View.VISIBLE : View.GONE);
        llTableContainer.setVisibility(isShowTable ? View.VISIBLE : View.GONE);
        llTabAndPager.setVisibility(isShowViewPager ? View.VISIBLE : View.GONE);
        if (isShowTable) resetTable();
    }

    /**
     * 获取考勤选项数据
     */
    private void getAttendanceOptions() {
        JSONObject obj = new JSONObject();
        obj.put("student_id", stuId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findStuAttendanceSel(Req);
        cb = rsp -> {
            AttendanceOptions4StuOverallProfile data = JSON.parseObject(JSON.toJSONString(rsp.getData()), AttendanceOptions4StuOverallProfile.class);
            //考勤种类
            listAttendanceType = data.getAttendanceTypeEnum();
            if (ValidateUtil.isListValid(listAttendanceType)) {
                for (TextValue1 bean : listAttendanceType) {
                    List<TextValue1> typeSel = bean.getTypeSel();
                    if (!ValidateUtil.isListValid(typeSel)) typeSel = new ArrayList<>();
                    // Each kind's status list gets an "All" entry with a null value at the front,
                    // so choosing it sends a null "type" filter.
                    typeSel.add(0, new TextValue1("全部", null));
                }
                attendanceTypeBean = listAttendanceType.get(0);
            }
            //学期
            listYearTerm4Attendance = data.getSchoolYearTerm();
            // The list is requested only for the first term flagged selected. If terms exist but
            // none is flagged, the method returns without loading rows or showing the empty view.
            if (ValidateUtil.isListValid(listYearTerm4Attendance)) {
                //只有存在选中的学期时才加载考勤列表
                for (SchoolYearTerm yearTerm : listYearTerm4Attendance) {
                    if (yearTerm.isSelected()) {
                        yearTermBean4Attendance = yearTerm;
                        getAttendanceList();
                        return;
                    }
                }
            } else setEmpty();
        };
        startRequest(true);
    }

    /**
     * 获取考勤列表
     */
    private void getAttendanceList() {
        JSONObject obj = new JSONObject();
        obj.put("pageNumber", currentPage);
        obj.put("pageSize", 50);
        obj.put("student_id", stuId);
        obj.put("school_year", yearTermBean4Attendance.getSchoolYear());
        obj.put("school_term", yearTermBean4Attendance.getSchoolTerm());
        obj.put("attendance_type", attendanceTypeBean == null ? null : attendanceTypeBean.getValue());
        obj.put("type", attendanceStatusBean == null ? null : attendanceStatusBean.getValue());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findStuAttendance4StuOverallProfile(Req);
        cb = rsp -> {
            List<Attendance> list = JSONUtils.toList4Rows(rsp, Attendance.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) listAttendance.clear();
                listAttendance.addAll(list);
                // Each page rebuilds the whole table from the combined list. The columns depend on
                // the current attendanceTypeBean through generateAttendanceTableData.
                tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, generateAttendanceTableData(listAttendance), i -> {
                    //查看请假单
                    selectOperation4Attendance(listAttendance.get(i));
                }, () -> getAttendanceList());
                currentPage++;
            } else {
                if (currentPage == 1) {
                    setEmpty();
                } else tableView.getTableScrollView().setNoMore(true);
            }
        };
        // Only the first page passes false to startRequest. Every other request in this class
        // passes true.
        startRequest(currentPage != 1);
    }

    /**
     * 选择查看请假单、查看请假原因
     *
     * @param bean 考勤bean
     */
    private void selectOperation4Attendance(Attendance bean) {
        Integer contentId = bean.getContent_id();
        String reason = bean.getReason_for_leave();
        List<String> opt = new ArrayList<>();
        if (contentId != null) opt.add("查看请假单");
        if (ValidateUtil.isStringValid(reason)) opt.add("查看请假理由");
        if (opt.size() == 0) return;

        String[] strings = DataHandleUtil.list2StringArray(opt);
        SelectorUtil.showSingleSelector(context, "请选择操作", strings, null, -1, false, (position, value) -> {
            switch (value) {
                case "查看请假单":
                    JSONObject obj = new JSONObject();
                    obj.put("id", bean.getContent_id());
                    Req.setData(obj);
                    observable = RetrofitManager.builder().getService().editTaskContent(Req);
                    cb = rsp -> {
                        // The leave form is parsed into TaskContent, and its field descriptions
                        // are shown read-only through OAHelper under the row's student name.
                        List beanList = JSONArray.parseObject(JSON.toJSONString(rsp.getData()), TaskContent.class).getFieldDescs();
                        OAHelper.viewContentWithListJson(context, bean.getStudent_name() + "的请假表", beanList);
                    };
                    startRequest(true);
                    break;
                case "查看请假理由":
                    UiUtils.showKnowPopup(context, stuName + "的请假理由", reason);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Attendance filter state and rows. The kind is set when the options load, the term from the
     * server's selected flag or the term selector, and the status only by selectAttendanceType or
     * selectAttendanceStatus.
     */
    private List<Attendance> listAttendance = new ArrayList<>();
    private TextValue1 attendanceTypeBean, attendanceStatusBean;
    private SchoolYearTerm yearTermBean4Attendance;

    /**
     * 生成考勤表
     *
     * @param list 生成表格的数据源
     * @return ArrayList集合
     */
    public ArrayList<ArrayList<String>> generateAttendanceTableData(List<Attendance> list) {
        ArrayList<ArrayList<String>> tableDatas = new ArrayList<>();
        if (attendanceTypeBean == null) return tableDatas;
        ArrayList<String> titles = new ArrayList<>();
        tableDatas.add(titles);
        //表头
        switch (attendanceTypeBean.getValue()) {
            case 1://班级
                titles.add("学科");
                titles.add("年级");
                titles.add("班级");
                titles.add("作息");
                break;
            case 2://宿舍
                titles.add("所在宿舍");
                break;
            case 3://选修
                titles.add("选修班名称");
                titles.add("星期课节");
                break;
            default:
                break;
        }
        titles.add("考勤状态");
        titles.add("考勤日期");
        titles.add("最后考勤人");
        //表内容

        for (Attendance bean : list) {
            ArrayList<String> tableDataItem = new ArrayList<>();
            tableDatas.add(tableDataItem);
            // Each row must have as many cells as the header. For kind 1 that is 4 + 3 = 7. The
            // kind-2 and kind-3 rows likewise match their header widths.
            switch (attendanceTypeBean.getValue()) {
                case 1:
                    tableDataItem.add(bean.getCourse_name());
                    tableDataItem.add(bean.getGrade_name());
                    tableDataItem.add(bean.getClass_name());
                    tableDataItem.add(bean.getLessons_rest_name());
                    tableDataItem.add(bean.getType_text());
                    // removeTimeText is applied to the date before it is shown in every kind of
                    // row.
                    tableDataItem.add(StringUtils.removeTimeText(bean.getDate()));
                    tableDataItem.add(bean.getAdd_name());
                    break;
                case 2:
                    tableDataItem.add(bean.getResidence_name());
                    tableDataItem.add(bean.getAttendance_type_str());
                    tableDataItem.add(StringUtils.removeTimeText(bean.getDate()));
                    tableDataItem.add(bean.getLast_update_name());
                    break;
                case 3:
                    tableDataItem.add(bean.getElectives_class_name());
                    tableDataItem.add(bean.getWeek_rest_name());
                    tableDataItem.add(bean.getType_text());
                    tableDataItem.add(StringUtils.removeTimeText(bean.getDate()));
                    tableDataItem.add(bean.getUpdate_name());
                    break;
            }
        }
        return tableDatas;
    }

    /**
     * Terms shared by the research-study and elective-score items, with "All" inserted first by
     * getYearTerm. yearTermBean is the term currently selected.
     */
    private List<Term4OptionalCourseScore.YearTermsBean> listYearTerm;
    private Term4OptionalCourseScore.YearTermsBean yearTermBean;

    /**
     * 获取学期列表：研究性学习、选修课成绩
     */
    private void getYearTerm() {
        JSONObject obj = new JSONObject();
        obj.put("student_id", stuId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findStuYearTerm4StuOverallProfile(Req);
        cb = rsp -> {
            Term4OptionalCourseScore data = JSON.parseObject(JSON.toJSONString(rsp.getData()), Term4OptionalCourseScore.class);
            listYearTerm = data.getYearTerms();
            if (ValidateUtil.isListValid(listYearTerm)) {
                // The "All" entry is built with only a name. Its year and term values are what the
                // later requests send when no specific term is chosen.
                listYearTerm.add(0, new Term4OptionalCourseScore.YearTermsBean("全部"));
                yearTermBean = listYearTerm.get(0);
                if (profileBean.getName().equals("研究性学习")) {
                    listSubjectStatus = new ArrayList<>();
                    // A null id means "All": getStudyList sends it as a null "status" filter.
                    listSubjectStatus.add(new IdNameBean(null, "全部"));
                    listSubjectStatus.add(new IdNameBean(1, "待审核"));
                    listSubjectStatus.add(new IdNameBean(2, "同意立项"));
                    listSubjectStatus.add(new IdNameBean(3, "不同意立项"));
                    subjectStatusBean = listSubjectStatus.get(0);

                    listStudyStatus = new ArrayList<>();
                    listStudyStatus.add(new IdNameBean(null, "全部"));
                    listStudyStatus.add(new IdNameBean(1, "研究中,待提交中期报告"));
                    listStudyStatus.add(new IdNameBean(2, "研究中,待中期评估"));
                    listStudyStatus.add(new IdNameBean(3, "研究中,待提交结题报告"));
                    listStudyStatus.add(new IdNameBean(4, "研究中,待结题评估"));
                    // Ids are listed in the order shown to the user, not in numeric order, so 6
                    // comes before 5. Positions chosen in selectStudyStatus map to this list.
                    listStudyStatus.add(new IdNameBean(6, "未结题"));
                    listStudyStatus.add(new IdNameBean(5, "已结题"));
                    studyStatusBean = listStudyStatus.get(0);
                    getStudyList();
                } else if (profileBean.getName().equals("选修课成绩")) {
                    getOptionalCourseScore();
                }
            } else setEmpty();
        };
        startRequest(true);
    }

    /**
     * 获取研究课题列表
     */
    private void getStudyList() {
        JSONObject obj = new JSONObject();
        obj.put("student_id", stuId);
        obj.put("schoolYear", yearTermBean.getSchoolYear());
        obj.put("schoolTerm", yearTermBean.getSchoolTerm());
        obj.put("studyStatusId", studyStatusBean == null ? null : studyStatusBean.getId());
        obj.put("status", subjectStatusBean == null ? null : subjectStatusBean.getId());
        obj.put("pageSize", 50);
        obj.put("pageNumber", currentPage);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().studyList(Req);
        cb = rsp -> {
            List<StudyLearningList> list = JSONUtils.toList4Rows(rsp, StudyLearningList.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) listStudy.clear();
                listStudy.addAll(list);
                tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, DataHandleUtil.generateStudyLearningTableData(listStudy, 1), i -> {
                    //选择研究课题的操作
                    selectOperation(listStudy.get(i));
                }, () -> getStudyList());
                currentPage++;
            } else {
                if (currentPage == 1) {
                    setEmpty();
                } else tableView.getTableScrollView().setNoMore(true);
            }
        };
        startRequest(true);
    }

    /**
     * Shows the empty view in whichever container is visible, checking the table first. When
     * neither the table nor the WebView is visible, nothing changes.
     */
    private void setEmpty() {
        if (llTableContainer.getVisibility() == View.VISIBLE) UiUtils.setViewGroupEmpty(context, llTableContainer, "暂无数据");
        else if (webView.getVisibility() == View.VISIBLE) {
            // The WebView is cleared with an empty load before the empty view is put into it.
            webView.loadUrl("");
            UiUtils.setViewGroupEmpty(context, webView, "暂无数据");
        }
    }

    /**
     * 选择研究课题的操作：查看详情；projects_status为2时还可查看过程记录
     */
    private void selectOperation(StudyLearningList bean) {
        List<String> opt = new ArrayList<>();
        opt.add("查看详情");
        // "过程记录" (process record) is offered only when projects_status is 2. It opens
        // ProcessRecordActivity with the topic's id and title.
        if (bean.getProjects_status() == 2) opt.add("过程记录");
        String[] strings = DataHandleUtil.stringList2StringArray(opt);

        XPopup.Builder builder = new XPopup.Builder(context);
        // Unlike the other selectors here, this uses an XPopup centre list directly, and the
        // choice is matched by its text.
        final BasePopupView popupView = builder.asCenterList("请选择操作", strings, null, (position, value) -> {
            Intent intent = new Intent();
            switch (value) {
                case "查看详情":
                    viewStudy(bean.getId());
                    break;
                case "过程记录":
                    intent.setClass(context, ProcessRecordActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("title", bean.getStudy_title());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });
        popupView.show();
    }

    /**
     * 查看研究性学习内容
     *
     * @param studyId id
     */
    private void viewStudy(int studyId) {
        JSONObject obj = new JSONObject();
        obj.put("id", studyId);
        obj.put("student_id", stuId);
        Req.setData(obj);

        observable = RetrofitManager.builder().getService().studyView(Req);
        cb = rsp -> {
            StudySubject subject = JSONUtils.toObject4Value(rsp, StudySubject.class);
            UiUtils.showCustomPopup(context, new CourseDetailPopup(context, subject));
        };
        startRequest(true);
    }

    private IdNameBean studyStatusBean;
    private IdNameBean subjectStatusBean;

    private List<ElectScoreInfo> listOptionalCourseScore;

    /**
     * 获取选修课成绩
     */
    private void getOptionalCourseScore() {
        JSONObject obj = new JSONObject();
        obj.put("student_id", stuId);
        obj.put("schoolYear", yearTermBean.getSchoolYear());
        obj.put("schoolTerm", yearTermBean.getSchoolTerm());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findElectivesScoreForStuProfile(Req);
        cb = rsp -> {
            listOptionalCourseScore = JSONUtils.toList4Values(rsp, ElectScoreInfo.class);
            if (ValidateUtil.isListValid(listOptionalCourseScore)) {
                tableView = TableUtils.initTableViewWithClick(context, llTableContainer, TableUtils.generateOptionalCourseScoreTableData(listOptionalCourseScore), i -> {

                });
            } else setEmpty();
        };
        startRequest(true);
    }

    private List<IdNameBean> listQualityPublish;
    private IdNameBean qualityPublishBean;

    /**
     * 获取综合素质发布项数据
     */
    private void getQualityPublish() {
        JSONObject obj = new JSONObject();
        obj.put("student_id", stuId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findQualityPublish(Req);
        cb = rsp -> {
            listQualityPublish = JSONUtils.toList4Values(rsp, IdNameBean.class);
            if (ValidateUtil.isListValid(listQualityPublish)) {
                qualityPublishBean = listQualityPublish.get(0);
                //请求综合素质要显示哪个项目数据
                getQualitySetting();
            } else {
                UiUtils.showKnowPopup(context, "查无数据：查无发布项");
                setEmpty();
            }
        };
        startRequest(true);
    }

    /**
     * 选择综合素质发布项
     */
    private void selectQualityPublish() {
        if (ValidateUtil.isListValid(listQualityPublish)) {
            String[] strings = DataHandleUtil.list2StringArray(listQualityPublish);
            // The current choice is marked by matching its name in the list, and "" is used when
            // nothing is chosen yet.
            int checkedPosition = SelectorUtil.getCheckedPosition(qualityPublishBean == null ? "" : qualityPublishBean.getName(), strings);
            SelectorUtil.showSingleSelector(context, "请选择发布项", strings, null, checkedPosition, true, (position, value) -> {
                qualityPublishBean = listQualityPublish.get(position);
                //请求综合素质要显示哪个项目数据
                getQualitySetting();
            });
        } else UiUtils.showInfo(context, "暂无数据");
    }

    private List<IdNameBean> listQualitySetting;
    private IdNameBean qualitySettingBean;

    /**
     * 获取综合素质选项数据
     */
    private void getQualitySetting() {
        JSONObject obj = new JSONObject();
        obj.put("qualityTypeId", qualityPublishBean.getQuality_type_id());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findQualitySel(Req);
        cb = rsp -> {
            listQualitySetting = JSONUtils.toList4Values(rsp, IdNameBean.class);
            if (ValidateUtil.isListValid(listQualitySetting)) {
                qualitySettingBean = listQualitySetting.get(0);
                getQualityContent();
            } else {
                UiUtils.showKnowPopup(context, "查无数据：查无总表设置项。\n\n请选择其他发布项试试。");
                setEmpty();
            }
        };
        startRequest(true);
    }

    /**
     * 综合素质内容
     */
    private void getQualityContent() {
        JSONObject obj = new JSONObject();
        obj.put("student_id", stuId);
        obj.put("student_name", stuName);
        obj.put("qualityTableId", qualitySettingBean.getId());
        obj.put("qualityPublishId", qualityPublishBean.getQuality_type_id());
        obj.put("isExportDoc", false);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().qualityViewHtml4StuOverallProfile(Req);
        cb = rsp -> {
            JSONObject data = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (data != null) {
                String html = data.getString("html");
                if (ValidateUtil.isStringValid(html)) {
                    webView.removeAllViews();
                    // A null base URL means the HTML is loaded with no base URL set.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                } else setEmpty();
            } else setEmpty();
        };
        startRequest(true);
    }

    //学生综合档案布局--------------------------------------------------------------------------

    private void setButtons(String text1, String text2, String text3) {
        // When all three labels are null the whole bar is hidden. Otherwise each button is shown
        // only if its label is non-empty, so ("检索", null, null) shows just the first button.
        if (text1 == null && text2 == null && text3 == null) llButton.setVisibility(View.GONE);
        else {
            llButton.setVisibility(View.VISIBLE);
            setSingleButton(btn1, text1);
            setSingleButton(btn2, text2);
            setSingleButton(btn3, text3);
        }
    }

    private void setSingleButton(Button btn, String text) {
        btn.setVisibility(ValidateUtil.isStringValid(text) ? View.VISIBLE : View.GONE);
        if (ValidateUtil.isStringValid(text)) btn.setText(text);
    }

    /**
     * 获取表格内容（表格显示查看）——————————————————————————————————————————————
     */
    private void getTableContent() {
        JSONObject obj = new JSONObject();
        obj.put("pageNumber", currentPage);
        obj.put("pageSize", 50);
        obj.put("studentId", stuId);
        obj.put("tableId", profileBean.getId());
        obj.put("isAnd", true);
        obj.put("condition", "");
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().tableList(Req);
        cb = rsp -> {
            List<JSONObject> list = JSONUtils.toList4Rows(rsp, JSONObject.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) listTableContent.clear();
                listTableContent.addAll(list);
                ArrayList<ArrayList<String>> tableData = generateTableData();
                if (currentPage == 1) {
                    tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, tableData, i -> UiUtils.showConfirmPopup(context, "是否查看该记录？", () -> viewContent(listTableContent.get(i))),
                            () -> getTableContent());
                } else {
                    // loadMoreComplete must be called on later pages so the table stops its
                    // loading state before it receives the grown data set.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData);
                }
                currentPage++;
            } else {
                if (currentPage == 1) {
                    setEmpty();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // On failure the server's prompt is shown and any pending load-more is ended. currentPage
        // is not increased, so scrolling again retries the same page.
        cbError = rsp -> {
            UiUtils.showError(context, rsp.getRsphead().getPrompt());
            if (tableView != null) tableView.getTableScrollView().loadMoreComplete();
        };
        startRequest(true);
    }

    /**
     * 查看内容
     *
     * @param obj 表格内容条目的数据JSONObject
     */
    private void viewContent(JSONObject obj) {
        JSONObject obj1 = new JSONObject();
        obj1.put("table_id", profileBean.getId());
        obj1.put("id", obj.getInteger("id"));
        //类型为9时需要传creditType
        if (profileBean.getType() == 9) obj1.put("creditType", obj.getInteger("creditType"));
        Req.setData(obj1);
        observable = RetrofitManager.builder().getService().tableEdit(Req);
        cb = rsp -> {
            OAResult oaResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResult.class).getDocHtml();
            OAHelper.viewContentWithResultJson(context, null, oaResult);
        };
        startRequest(true);
    }

    /**
     * 从状态集合中获取状态文字
     */
    private String getStatusText(Integer value) {
        if (ValidateUtil.isListValid(listStatus) && value != null) {
            for (TextValue1 textValue : listStatus) if (textValue.getValue().equals(value)) return textValue.getText();
        }
        return "";
    }

    /**
     * 生成表格数据
     */
    private ArrayList<ArrayList<String>> generateTableData() {
        int type = profileBean.getType();
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        tableData.add(titles);
        if (type == 7) titles.add("状态");
        for (TableField field : listField) {
            if (field.isIs_view()) titles.add(field.getName());
        }
        if (!schoolInspect) titles.add(type == 3 ? "发起日期" : "添加日期");
        if (type == 3) titles.add("状态");
        if (listTableContent.size() > 0) {
            for (JSONObject object : listTableContent) {
                ArrayList<String> tableDataItem = new ArrayList<>();
                if (type == 7) tableDataItem.add(getStatusText(object.getInteger("status")));
                for (TableField field : listField) {
                    if (!field.isIs_view()) continue;
                    // A field id such as "12.0" is looked up as "12" in the row. File values are
                    // shown as "有附件" (has attachment), and other values are cut by cutString with
                    // a limit of 5.
                    String value = object.getString(field.getId().replace(".0", ""));
                    if (CommonUtils.isFileString(value)) tableDataItem.add("有附件");
                    else tableDataItem.add(StringUtils.cutString(value, 5));
                }
                if (!schoolInspect) tableDataItem.add(object.getString("add_date"));
                // Only an "effect" of exactly true shows "处理完成" (done). False or a missing value
                // shows "处理中" (in progress).
                if (type == 3) tableDataItem.add(Boolean.TRUE.equals(object.getBoolean("effect")) ? "处理完成" : "处理中");
                tableData.add(tableDataItem);
            }
        }
        return tableData;
    }

    /**
     * 点击选项事件
     */
    @Override
    public void onClick(View v) {
        // The right-hand title text always reopens the item selector. The filter buttons are
        // dispatched by profileBean's name, and they only become visible through setButtons after
        // an item has been chosen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                //选择表格
                selectProfile();
                break;
            case R.id.btn_1:
                switch (profileBean.getName()) {
                    case "综合素质":
                        selectQualityPublish();
                        break;
                    case "选修课成绩":
                        selectYearTerm();
                        break;
                    case "研究性学习":
                        selectYearTerm();
                        break;
                    case "考勤情况":
                        selectYearTerm4Attendance();
                        break;
                    case "食堂消费情况":
                        UiUtils.showCustomPopup(context, new FilterPopup("canteen_consumption"));
                        break;
                    case "图书借阅情况":
                        UiUtils.showCustomPopup(context, new FilterPopup("book_borrowing"));
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_2:
                switch (profileBean.getName()) {
                    case "综合素质":
                        selectQualitySetting();
                        break;
                    case "研究性学习":
                        selectSubjectStatus();
                        break;
                    case "考勤情况":
                        selectAttendanceType();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.btn_3:
                switch (profileBean.getName()) {
                    case "研究性学习":
                        selectStudyStatus();
                        break;
                    case "考勤情况":
                        selectAttendanceStatus();
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    /**
     * Status choices come from listAttendanceStatus, which only selectAttendanceType fills. Before
     * a kind has been picked, this shows "暂无数据" (no data).
     */
    private void selectAttendanceStatus() {
        if (ValidateUtil.isListValid(listAttendanceStatus)) {
            String[] strings = DataHandleUtil.list2StringArray(listAttendanceStatus);
            int checkedPosition = SelectorUtil.getCheckedPosition(attendanceStatusBean == null ? "" : attendanceStatusBean.getText(), strings);
            SelectorUtil.showSingleSelector(context, "请选择考勤状态", strings, null, checkedPosition, true, (position, value) -> {
                attendanceStatusBean = listAttendanceStatus.get(position);
                resetTable();
                getAttendanceList();
            });
        } else UiUtils.showInfo(context, "暂无数据");
    }

    private void selectAttendanceType() {
        if (ValidateUtil.isListValid(listAttendanceType)) {
            String[] strings = DataHandleUtil.list2StringArray(listAttendanceType);
            int checkedPosition = SelectorUtil.getCheckedPosition(attendanceTypeBean == null ? "" : attendanceTypeBean.getText(), strings);
            SelectorUtil.showSingleSelector(context, "请选择考勤种类", strings, null, checkedPosition, true, (position, value) -> {
                attendanceTypeBean = listAttendanceType.get(position);

                // Picking a kind replaces the status choices with that kind's list and resets the
                // status to its first entry, "All". Paging is then reset and the list reloaded.
                listAttendanceStatus = attendanceTypeBean.getTypeSel();
                if (ValidateUtil.isListValid(listAttendanceStatus)) attendanceStatusBean = listAttendanceStatus.get(0);

                resetTable();
                getAttendanceList();
            });
        } else UiUtils.showInfo(context, "暂无数据");
    }

    private List<TextValue1> listAttendanceStatus;

    /**
     * Switching the term keeps the current kind and status, resets paging and reloads from the
     * first page.
     */
    private void selectYearTerm4Attendance() {
        if (ValidateUtil.isListValid(listYearTerm4Attendance)) {
            String[] strings = DataHandleUtil.list2StringArray(listYearTerm4Attendance);
            int checkedPosition = SelectorUtil.getCheckedPosition(yearTermBean4Attendance == null ? "" : yearTermBean4Attendance.getYearTermText(), strings);
            SelectorUtil.showSingleSelector(context, "请选择学期", strings, null, checkedPosition, true, (position, value) -> {
                yearTermBean4Attendance = listYearTerm4Attendance.get(position);
                resetTable();
                getAttendanceList();
            });
        } else UiUtils.showInfo(context, "暂无数据");
    }

    //填报报告vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv

    /**
     * 获取填报报告内容的表头
     */
    private void getReportField() {
        JSONObject obj = new JSONObject();
        obj.put("publishId", reportPublishId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findTableColumns(Req);
        cb = rsp -> {
            MyFilledReportFieldResult fieldResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), MyFilledReportFieldResult.class);
            if (fieldResult.isIsOk()) {
                listReportField = fieldResult.getFields();
                if (ValidateUtil.isListValid(listReportField)) {
                    getReportBody();
                } else {
                    UiUtils.showInfo(context, "查无表头");
                    setEmpty();
                }
            }
        };
        startRequest(true);
    }

    /**
     * 获取填报报告内容的主体
     */
    private void getReportBody() {
        JSONObject obj = new JSONObject();
        obj.put("pageNumber", currentPage);
        obj.put("pageSize", 50);
        obj.put("publish_id", reportPublishId);
        obj.put("content_status", null);
        obj.put("student_id", stuId);

        Req.setData(obj);
        observable = RetrofitManager.builder().getService().getDataReportList(Req);
        cb = rsp -> {
            MyFilledReportListResult listResult = JSON.parseObject(new Gson().toJson(rsp.getData()), MyFilledReportListResult.class);
            if (listResult.isIsOk()) {
                JSONArray ja = listResult.getRows();
                if (ValidateUtil.isJaValid(ja)) {
                    if (currentPage == 1) ja4ReportBody.clear();
                    ja4ReportBody.addAll(ja);
                    // Each page rebuilds the whole table from ja4ReportBody. Tapped positions
                    // index into it to open selectOperation4Report.
                    tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, generateReportTableData(), i -> selectOperation4Report((JSONObject) ja4ReportBody.get(i)), () -> getReportBody());
                    currentPage++;
                } else {
                    if (currentPage == 1) setEmpty();
                    else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        tableView.getTableScrollView().loadMoreComplete();
                        tableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        startRequest(true);
    }

    /**
     * 选择操作，查看填报内容
     *
     * @param contentObject 内容条目JSONObject
     */
    private void selectOperation4Report(JSONObject contentObject) {
        // Only rows whose contentStatus is 1 can be opened. They open OAContentActivity read-only
        // with the publish, content and table ids. Tapping other rows does nothing.
        Integer status = contentObject.getInteger("contentStatus");
        if (status != null && status == 1) UiUtils.showConfirmPopup(context, "是否查看内容", () -> {
            Intent intent = new Intent();
            intent.setClass(context, OAContentActivity.class);
            intent.putExtra("title", "数据上报内容");
            intent.putExtra("publish_id", reportPublishId);
            intent.putExtra("contentId", contentObject.getInteger("content_id"));
            intent.putExtra("tableId", contentObject.getInteger("table_id"));
            intent.putExtra("operation", "fill_report"); //查看的operation
            intent.putExtra("isFillLater", false);
            intent.putExtra("onlyRead", true);//只查看
            startActivity(intent);
        });
    }

    /**
     * 得到填报报告的内容表格
     *
     * @return ArrayList集合
     */
    public ArrayList<ArrayList<String>> generateReportTableData() {
        ArrayList<ArrayList<String>> tableDatas = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        tableDatas.add(titles);
        titles.add("周期时间");
        titles.add("提交状态");
        for (int i = 0; i < listReportField.size(); i++) {
            MyFilledReportFieldResult.FieldsBean bean = listReportField.get(i);
            if (bean.isIs_view()) titles.add(bean.getName());
        }
        for (int i = 0; i < ja4ReportBody.size(); i++) {
            ArrayList<String> tableDataItem = new ArrayList<>();
            tableDatas.add(tableDataItem);
            JSONObject object = (JSONObject) ja4ReportBody.get(i);
            tableDataItem.add(StringUtils.cutString(object.getString("dateStr"),20));
            tableDataItem.add(Integer.valueOf(1).equals(object.getInteger("contentStatus")) ? "已提交" : "未提交");
            for (int j = 0; j < listReportField.size(); j++) {
                MyFilledReportFieldResult.FieldsBean bean = listReportField.get(j);
                if (bean.isIs_view()) {
                    // Report field ids are numeric, so each value is looked up under the id's
                    // string form.
                    String value = object.getString(bean.getId() + "");
                    tableDataItem.add(StringUtils.cutString(value,5));
                }
            }
        }
        return tableDatas;
    }
    //填报报告^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^

    /**
     * 选择研究性学习的研究状态
     */
    private void selectStudyStatus() {
        if (ValidateUtil.isListValid(listStudyStatus)) {
            String[] strings = DataHandleUtil.list2StringArray(listStudyStatus);
            // studyStatusBean is read without a null check. It is set in getYearTerm whenever
            // listStudyStatus is filled, and this method runs only when that list is non-empty.
            int checkedPosition = SelectorUtil.getCheckedPosition(studyStatusBean.getName(), strings);
            SelectorUtil.showSingleSelector(context, "请选择研究状态", strings, null, checkedPosition, true, (position, value) -> {
                studyStatusBean = listStudyStatus.get(position);
                //任何条件改变，都要刷新列表
                resetTable();
                getStudyList();
            });
        } else UiUtils.showInfo(context, "暂无数据");
    }

    /**
     * Sends the next paged request back to page 1 and lets the current table load more again.
     * Loaders clear their gathered rows when that first page comes back.
     */
    private void resetTable() {
        currentPage = 1;
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
    }

    /**
     * 选择课题状态
     */
    private void selectSubjectStatus() {
        if (ValidateUtil.isListValid(listSubjectStatus)) {
            String[] strings = DataHandleUtil.list2StringArray(listSubjectStatus);
            int checkedPosition = SelectorUtil.getCheckedPosition(subjectStatusBean.getName(), strings);
            SelectorUtil.showSingleSelector(context, "请选择课题状态", strings, null, checkedPosition, true, (position, value) -> {
                subjectStatusBean = listSubjectStatus.get(position);
                //任何条件改变，都要刷新列表
                resetTable();
                getStudyList();
            });
        } else UiUtils.showInfo(context, "暂无数据");
    }

    private List<IdNameBean> listSubjectStatus;

    /**
     * 选择学年学期
     */
    private void selectYearTerm() {
        // One term selector serves both the research-study and elective-score items. After a
        // choice it reloads whichever of the two is selected.
        if (ValidateUtil.isListValid(listYearTerm)) {
            String[] strings = DataHandleUtil.list2StringArray(listYearTerm);
            int checkedPosition = SelectorUtil.getCheckedPosition(yearTermBean == null ? "" : yearTermBean.getYearTermText(), strings);
            SelectorUtil.showSingleSelector(context, "请选择学年学期", strings, null, checkedPosition, true, (position, value) -> {
                yearTermBean = listYearTerm.get(position);
                //任何条件改变，都要刷新列表
                resetTable();
                if (profileBean.getName().equals("研究性学习")) {
                    getStudyList();
                } else if (profileBean.getName().equals("选修课成绩")) {
                    getOptionalCourseScore();
                }
            });
        } else UiUtils.showInfo(context, "暂无数据");
    }

    /**
     * 选择综合素质设置项
     */
    private void selectQualitySetting() {
        if (ValidateUtil.isListValid(listQualitySetting)) {
            String[] strings = DataHandleUtil.list2StringArray(listQualitySetting);
            int checkedPosition = SelectorUtil.getCheckedPosition(qualitySettingBean == null ? "" : qualitySettingBean.getName(), strings);
            SelectorUtil.showSingleSelector(context, "请选择总表设置项", strings, null, checkedPosition, true, (position, value) -> {
                // Changing the setting reloads only the HTML. The publish item stays as it was.
                qualitySettingBean = listQualitySetting.get(position);
                getQualityContent();
            });
        } else UiUtils.showInfo(context, "暂无数据");
    }

    /**
     * Lists every item's name and marks the current one. A choice sets the title to the student's
     * name plus the item name, then loads that item through getProfileContent.
     */
    private void selectProfile() {
        String[] strings = DataHandleUtil.list2StringArray(listProfile);
        int checkedPosition = SelectorUtil.getCheckedPosition(profileBean == null ? "" : profileBean.getName(), strings);
        SelectorUtil.showSingleSelector(context, "请选择要查看的档案", strings, null, checkedPosition, true, (position, value) -> {
            profileBean = listProfile.get(position);
            setTitle(stuName + "的" + profileBean.getName());
            getProfileContent();
        });
    }

}

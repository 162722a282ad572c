/*
 * Loads the user's classes, settles on one class, fetches that class's options and builds a tabbed
 * pager of class fragments. Without view-all rights the first class is used, and the second right
 * icon offers a plain class list. With view-all rights a bottom popup picks a grade, then a class
 * of that grade, prefilled the first time from the server's default duty. getOptionData stores the
 * class options in static fields and then rebuilds the pager. The tab picker (right icon) and
 * onActivityResult both depend on the tab order built in initViewPager, so those three places must
 * change together.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ClassListResult;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.ResidenceStuType;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.fragment.ClassAttendanceFragment;
import com.zd.www.edu_app.fragment.ClassAuthorizeFragment;
import com.zd.www.edu_app.fragment.ClassChargeFragment;
import com.zd.www.edu_app.fragment.ClassGroupFragment;
import com.zd.www.edu_app.fragment.ClassHonorFragment;
import com.zd.www.edu_app.fragment.ClassImageAndVideoFragment;
import com.zd.www.edu_app.fragment.ClassInfoFragment;
import com.zd.www.edu_app.fragment.ClassNoticeAndNewsFragment;
import com.zd.www.edu_app.fragment.ClassStudentFreeLeaveFragment;
import com.zd.www.edu_app.fragment.ClassStudentListFragment;
import com.zd.www.edu_app.fragment.ClassStudentResisterListFragment;
import com.zd.www.edu_app.fragment.ClassStudentSchoolServiceListFragment;
import com.zd.www.edu_app.fragment.ClassTableFragment;
import com.zd.www.edu_app.fragment.ResidenceAwardFragment;
import com.zd.www.edu_app.fragment.ResidenceIllegalFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.bzcoder.mediapicker.SmartMediaPicker;

/**
 * 类描述： 我的班级
 */
public class MyClassActivity extends BaseActivity {

    /**
     * Set from listValues or built by the popup's submit; its isMaster flag decides which tabs
     * exist and which page indexes onActivityResult uses.
     */
    public ClassListResult.ValuesBean classBean;                                    //选择的班级信息
    /**
     * When view-all is on, entries of listValues act as grades, so this holds a listValues entry,
     * not a separate grade type.
     */
    private ClassListResult.ValuesBean gradeBean;                                   //根据年级查询班级列表中选中的年级Bean

    public FragmentStatePagerItemAdapter adapter;                                   //adapter

    /**
     * Tab titles in exactly the pager's order, so index i in this list is pager position i.
     */
    private List<String> listMenu;
    /**
     * Static like the fields below; overwritten by getOptionData on every class change, and it
     * also decides whether the two after-school tabs exist.
     */
    public static boolean hasSchoolService;                                                              //是否有课后服务权限
    public static boolean faceModule;                                                                  //是否有人脸识别
    public static Integer classId;                                                                     //班级id
    public static Integer gradeId;                                                                      //年级id
    public static List<ResidenceStuType> studentTypeList;                                              //学生类型
    public static List<ValueTextBean> registerList;                                                 //登记类型
    public static List<CurrentYearTerm> yearTermList;                                                  //学年学期列表
    /**
     * With view-all these entries are offered as grades in the popup; otherwise they are the
     * selectable classes.
     */
    public List<ClassListResult.ValuesBean> listValues;                                          //我的班级列表
    public List<ClassListResult.AuthRelationType> listUserType;                                    //角色权限列表
    public List<ClassListResult.ClassColumn> listColumn;                                           //展示栏目列表
    /**
     * Chooses the grade-and-class popup over the plain class selector, both on first load and on
     * the switch icon.
     */
    private boolean viewAll;                                                                        //查看权限
    private List<BaseStruct> listClassByGrade;                                                  //年级下的班级列表
    /**
     * Either picked from listClassByGrade or built from the default duty with master set to true.
     */
    private BaseStruct classBeanByGrade;                                                        //班级Bean
    private ViewPager viewPager;
    /**
     * Makes the default duty prefill only the first popup, so later openings keep the user's last
     * grade and class.
     */
    private boolean firstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_class);
        setTitle("我的班级");
        // Starts the chain: class list, then class choice, then option data, then pager.
        getMyClassList();
    }

    /**
     * 获取我的班级列表
     */
    private void getMyClassList() {
        // The request and its callback go into the inherited observable and cb fields before
        // startRequest(true) runs them.
        observable = RetrofitManager.builder().getService().classList(Req);
        cb = rsp -> {
            // The response data is serialized back to JSON text and parsed into ClassListResult.
            ClassListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ClassListResult.class);
            if (result.isIsOk()) {
                listUserType = result.getAuthRelationType();
                listColumn = result.getColumns();
                listValues = result.getValues();
                if (ValidateUtil.isListValid(listValues)) {
                    // The class-switch icon appears only when there are at least two classes to
                    // switch between.
                    if (listValues.size() > 1) {
                        setSecondRightIcon(R.mipmap.ic_class_2);
                    }
                    viewAll = result.isViewAll();
                    if (viewAll) {
                        // The popup opens prefilled with the server's default class duty; with no
                        // view-all, the first class is used directly.
                        selectGradeAndClass(result.getDefaultClassDuty());
                    } else {
                        classBean = listValues.get(0);
                        getOptionData();
                    }
                } else {
                    // With an empty list no pager is built, so the menu icon never appears.
                    UiUtils.showKnowPopup(context, "抱歉，暂无班级可查看。");
                }
            }
        };
        startRequest(true);
    }

    /**
     * 根据班级获取其他查询条件
     */
    private void getOptionData() {
        JSONObject params = new JSONObject();
        // Each call replaces every static option field and rebuilds the whole pager for the chosen
        // class.
        params.put("classId", classBean.getClassId());
        NetUtils.request(context, "/classManage", params, result -> {
            hasSchoolService = (boolean) result.get("hasSchoolService");
            gradeId = (Integer) result.get("gradeId");
            classId = (Integer) result.get("classId");
            faceModule = (boolean) result.get("faceModule");
            registerList = NetUtils.getListFromMap(result, "registerList", ValueTextBean.class);
            studentTypeList = NetUtils.getListFromMap(result, "studentTypeList", ResidenceStuType.class);
            // A 全部 entry with a null id is placed first in the student type list, ahead of the
            // server's types.
            ResidenceStuType resisterBean = new ResidenceStuType();
            resisterBean.setId(null);
            resisterBean.setName("全部");
            studentTypeList.add(0, resisterBean);
            yearTermList = NetUtils.getListFromMap(result, "yearTermList", CurrentYearTerm.class);
            initViewPager();
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The same fragment class is added twice with these flags, which separate notice from
        // news, image from video and class from personal honor.
        Bundle bundleNotice = new Bundle();
        bundleNotice.putBoolean("isNotice", true);
        Bundle bundleNews = new Bundle();
        bundleNews.putBoolean("isNotice", false);
        Bundle bundleImage = new Bundle();
        bundleImage.putBoolean("isImage", true);
        Bundle bundleVideo = new Bundle();
        bundleVideo.putBoolean("isImage", false);
        Bundle bundleClassHonor = new Bundle();
        bundleClassHonor.putBoolean("isClass", true);
        Bundle bundlePersonalHonor = new Bundle();
        bundlePersonalHonor.putBoolean("isClass", false);

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(context);
        // Tab order is: overview, the master-only tabs (with the after-school pair only when
        // hasSchoolService), the 11 shared tabs, then the master-only authorization and group
        // tabs. That gives 12 tabs for a non-master, 16 for a master without the service and 18
        // with it.
        creator.add("班级概况", ClassInfoFragment.class);                            //班级概况
        //班主任权限
        if (classBean.isMaster()) {
            creator.add("学生列表", ClassStudentListFragment.class);                     //学生列表
            if (hasSchoolService) {
                creator.add("课后登记", ClassStudentResisterListFragment.class);    //课后登记
                creator.add("课后费用", ClassStudentSchoolServiceListFragment.class);   //课后费用
            }
            creator.add("可出校门", ClassStudentFreeLeaveFragment.class);                //可出校门
        }
        creator.add("班级通知", ClassNoticeAndNewsFragment.class, bundleNotice);               //班级通知
        creator.add("班级资讯", ClassNoticeAndNewsFragment.class, bundleNews);                  //班级资讯
        creator.add("班级相册", ClassImageAndVideoFragment.class, bundleImage);                 //班级相册
        creator.add("班级视频", ClassImageAndVideoFragment.class, bundleVideo);                 //班级视频
        creator.add("班级荣誉", ClassHonorFragment.class, bundleClassHonor);                    //班级荣誉
        creator.add("个人荣誉", ClassHonorFragment.class, bundlePersonalHonor);                 //个人荣誉
        creator.add("表格填写", ClassTableFragment.class);                                  //表格填写
        creator.add("今日考勤", ClassAttendanceFragment.class);                               //今日考勤
        creator.add("宿舍违纪", ResidenceIllegalFragment.class);                            //宿舍违纪
        creator.add("住宿销分", ResidenceAwardFragment.class);                              //住宿销分
        creator.add("收费项目", ClassChargeFragment.class);                                   //收费项目
        if (classBean.isMaster()) {
            creator.add("授权管理", ClassAuthorizeFragment.class);                               //授权管理
            creator.add("小组管理", ClassGroupFragment.class);                                  //小组管理
        }

        //菜单显示
        listMenu = new ArrayList<>();
        listMenu.add("班级概况");
        //班主任权限
        if (classBean.isMaster()) {
            listMenu.add("学生列表");
            if (hasSchoolService) {
                listMenu.add("课后登记");
                listMenu.add("课后费用");
            }
            listMenu.add("可出校门");
        }
        listMenu.add("班级通知");
        listMenu.add("班级资讯");
        listMenu.add("班级相册");
        listMenu.add("班级视频");
        listMenu.add("班级荣誉");
        listMenu.add("个人荣誉");
        listMenu.add("表格填写");
        listMenu.add("今日考勤");
        listMenu.add("宿舍违纪");
        listMenu.add("住宿销分");
        listMenu.add("收费项目");
        if (classBean.isMaster()) {
            listMenu.add("授权管理");
            listMenu.add("小组管理");
        }

        // The switch icon becomes visible only once the pager exists, which the click handler
        // checks.
        setRightIcon(R.mipmap.ic_switch);

        FragmentPagerItems pages = creator.create();
        adapter = new FragmentStatePagerItemAdapter(getSupportFragmentManager(), pages) {
            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE makes the ViewPager treat every current page as removed
                // whenever the data set changes, so pages are recreated instead of reused.
                return POSITION_NONE;
            }
        };
        viewPager = findViewById(R.id.viewpager);
        // Keeps up to 7 pages on each side of the current one alive instead of destroying them.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        // Tabs are sized to their titles rather than stretched evenly.
        viewPagerTab.setDistributeEvenly(false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_right:
                // Does nothing until initViewPager has made the icon visible.
                if (ivRight.getVisibility() == View.VISIBLE) {
                    if (!ValidateUtil.isListValid(listMenu)) {
                        UiUtils.showKnowPopup(context, "暂无内容");
                        return;
                    }
                    selectContentItem();
                }
                break;
            case R.id.iv_right_2:
                if (!ValidateUtil.isListValid(listValues)) {
                    UiUtils.showKnowPopup(context, "抱歉，暂无班级可查看。");
                    return;
                }
                // Same branching as the first load, but the popup opens with no default duty, so
                // it shows the picks still held in the activity.
                if (viewAll) {
                    selectGradeAndClass(null);
                } else {
                    selectClass();
                }
                break;
        }
    }

    /**
     * 选择功能栏目
     */
    private void selectContentItem() {
        String[] arrayContent = DataHandleUtil.stringList2StringArray(listMenu);
        // The current page is preselected, and the chosen index maps straight to a pager position
        // because listMenu mirrors the tabs.
        SelectorUtil.showSingleSelector(context, "请选择你要查看的版块", arrayContent, null,
                viewPager.getCurrentItem(), true, (position, obj) -> viewPager.setCurrentItem(position));
    }

    /*
     * 根据年级与班级分开查询数据
     * */
    private void selectGradeAndClass(ClassListResult.TeacherClassDuty defaultClassDuty) {
        SelectGradeAndClassPopup oper = new SelectGradeAndClassPopup(defaultClassDuty);
        UiUtils.showCustomPopup(context, oper);
    }

    /**
     * 选择班级
     */
    private void selectClass() {
        String[] arrayContent = DataHandleUtil.list2StringArray(listValues);
        // The current class name is matched against the array to preselect its entry.
        int checkedPosition = SelectorUtil.getCheckedPosition(classBean.getClassName(), arrayContent);
        SelectorUtil.showSingleSelector(context, "请选择你要查看的班级", arrayContent, null,
                checkedPosition, true, (position, obj) -> {
                    // The array is built from listValues in order, so position indexes it
                    // directly.
                    classBean = listValues.get(position);
                    getOptionData();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 123 and 1 go to page 1, which is 学生列表 only for a master and 班级通知 otherwise.
        if (requestCode == 123 || requestCode == 1) {
            adapter.getPage(1).onActivityResult(requestCode, resultCode, data);
        }

        // Forwarded only when hasSchoolService, the case in which the after-school tabs were
        // added.
        if (hasSchoolService && (requestCode == 666 || requestCode == 6667)) {
            //课后登记
            adapter.getPage(3).onActivityResult(requestCode, resultCode, data);
        }

        // Triggered by any non-empty media-picker result, whatever the request code.
        if (ValidateUtil.isListValid(SmartMediaPicker.getResultData(context, requestCode, resultCode, data))) {
            //班级相册
            int classImagePosition = 4;
            if (classBean.isMaster()) {
                classImagePosition = 6;
                if (hasSchoolService) {
                    classImagePosition = 8;
                }
            }
            adapter.getPage(classImagePosition).onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 111) {
            //班级视频
            int classVideoPosition = 5;
            if (classBean.isMaster()) {
                classVideoPosition = 7;
                if (hasSchoolService) {
                    classVideoPosition = 9;
                }
            }
            adapter.getPage(classVideoPosition).onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 222) {
            //荣誉资料
            int honorPosition = 6;
            if (classBean.isMaster()) {
                honorPosition = 8;
                if (hasSchoolService) {
                    honorPosition = 10;
                }
            }

            adapter.getPage(honorPosition).onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 11) {
            // Depends only on hasSchoolService, not on isMaster: 17 with the service, 15 without.
            int filePosition;
            if (hasSchoolService) {
                filePosition = 17;
            } else {
                filePosition = 15;
            }

            adapter.getPage(filePosition).onActivityResult(requestCode, resultCode, data);
        }
    }

    //根据年级查询班级弹出框
    public class SelectGradeAndClassPopup extends BottomPopupView {
        /**
         * Reads and writes the outer activity's selection fields, so a pick survives dismissal and
         * reopening.
         */
        private TextView tvGrade, tvClass;
        private ClassListResult.TeacherClassDuty defaultClassDuty;

        /**
         * defaultClassDuty is null when the popup is opened from the switch icon; the context
         * comes from the outer activity.
         */
        public SelectGradeAndClassPopup(ClassListResult.TeacherClassDuty defaultClassDuty) {
            super(MyClassActivity.this.context);
            this.defaultClassDuty = defaultClassDuty;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_grade_class_4_class_manage;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvGrade = findViewById(R.id.tv_grade);
            tvClass = findViewById(R.id.tv_class);

            // Shows the grade and class left over from the last opening, or blanks if none were
            // picked yet.
            tvGrade.setText(gradeBean == null ? "" : gradeBean.getGrade_name());
            tvClass.setText(classBeanByGrade == null ? "" : classBeanByGrade.getName());
            tvGrade.setOnClickListener(v -> {
                //选择年级
                String[] arrayContent = DataHandleUtil.list2StringArray(listValues);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), arrayContent);
                SelectorUtil.showSingleSelector(context, "请选择年级", arrayContent, null,
                        checkedPosition, true, (position, obj) -> {
                            gradeBean = listValues.get(position);
                            tvGrade.setText((CharSequence) obj);
                            // Clearing the class text forces a new class pick for the new grade,
                            // because submit checks the text; classBeanByGrade still holds the old
                            // class until then.
                            tvClass.setText("");
                        });
            });

            // Keyed by entry id, so the default duty's grade id is looked up against the ids of
            // listValues entries.
            Map<Integer, ClassListResult.ValuesBean> MAP = CommonUtils.toMap(listValues, e->e.getId());
            if (firstTime && defaultClassDuty != null) {
                gradeBean = MAP.get(defaultClassDuty.getGradeId());
                tvGrade.setText(gradeBean.getGrade_name());

                // Builds the class entry from the default duty instead of querying the grade's
                // classes.
                classBeanByGrade = new BaseStruct();
                classBeanByGrade.setGradeId(defaultClassDuty.getGradeId());
                classBeanByGrade.setId(defaultClassDuty.getClassId());
                classBeanByGrade.setName(defaultClassDuty.getClassName());
                classBeanByGrade.setMaster(true);
                tvClass.setText(defaultClassDuty.getClassName());

                firstTime = false;
            }
            tvClass.setOnClickListener(v -> selectClassByGrade());
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Validation goes only by the two text fields, not by the stored beans.
                if (TextUtils.isEmpty(tvGrade.getText())) {
                    UiUtils.showInfo(context, "请选择年级");
                } else if (TextUtils.isEmpty(tvClass.getText())) {
                    UiUtils.showInfo(context, "请选择班级");
                } else {
                    dismiss();
                    // A fresh classBean is built instead of reusing a listValues entry; its name
                    // joins the two names, so grade name G1 and class name C2 give G1C2.
                    classBean = new ClassListResult.ValuesBean();
                    classBean.setMaster(classBeanByGrade.isMaster());
                    classBean.setGradeId(classBeanByGrade.getGradeId());
                    classBean.setClassId(classBeanByGrade.getId());
                    classBean.setClassName(gradeBean.getGrade_name() + classBeanByGrade.getName());
                    getOptionData();
                }
            });
        }

        /*
         * 根据年级id查询班级
         * */
        private void selectClassByGrade() {
            JSONObject json = new JSONObject();
            // Without a chosen grade there is no grade id to send, so the request is skipped.
            if (gradeBean == null) {
                UiUtils.showInfo(context, "请先选择年级");
                return;
            }
            json.put("gradeId", gradeBean.getId());
            // The shared Req payload is replaced with the grade id before the request is made.
            Req.setData(json);
            observable = RetrofitManager.builder().getService().getClassListByGradeId4ClassManage(Req);
            cb = rsp -> {
                // The response becomes the list behind the selector, kept so the chosen position
                // can be looked up.
                listClassByGrade = parseToList(rsp, BaseStruct.class);
                if (ValidateUtil.isListValid(listClassByGrade)) {
                    String[] arrayContent = DataHandleUtil.list2StringArray(listClassByGrade);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), arrayContent);

                    SelectorUtil.showSingleSelector(context, "请选择班级", arrayContent, null,
                            checkedPosition, true, (position, obj) -> {
                                // The selector array was built from listClassByGrade in order, so
                                // position indexes it directly.
                                classBeanByGrade = listClassByGrade.get(position);
                                tvClass.setText((CharSequence) obj);
                            });
                } else {
                    UiUtils.showInfo(context, "暂无班级");
                }

            };
            startRequest(true);
        }
    }
}

/*
 * Builds a home screen from several independent server calls: a header with the user's avatar and
 * greeting, a grid of shortcuts, today's meetings with sign-in and sign-out, lists of memos, work
 * arrangements, questionnaires, reports and tasks, course tests for one user type, and a four-tab
 * pager of SubHomeFragment pages. onCreateView finds every view first and then initData starts the
 * loads. Each load shows its section when the result is successful and non-empty, and hides it
 * otherwise. Some loads subscribe directly with their own DcReq. Others assign the inherited
 * observable and cb (and sometimes cbError) fields and the shared Req, then call startRequest, so
 * those fields must be set before each startRequest call. Preference flags read and cleared in
 * onResume and setUserVisibleHint trigger a one-time reload of the shortcuts or the avatar, and
 * pull-to-refresh reloads the lists plus the visible tab.
 */
package com.zd.www.edu_app.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.scwang.smartrefresh.header.PhoenixHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.InfoActivity;
import com.zd.www.edu_app.activity.asset.AssetUseActivity;
import com.zd.www.edu_app.activity.course_exchange.ExchangeCourseActivity;
import com.zd.www.edu_app.activity.data_report.ReportDutyTBQKListActivity;
import com.zd.www.edu_app.activity.door.DoorManageActivity;
import com.zd.www.edu_app.activity.duty.DepartmentDutyViewActivity;
import com.zd.www.edu_app.activity.edu_message.EduMessageReceiveActivity;
import com.zd.www.edu_app.activity.edu_message.EduMessageSendManageActivity;
import com.zd.www.edu_app.activity.exam.MyMonitorTaskActivity;
import com.zd.www.edu_app.activity.home_school.GroupContentActivityNew;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerNormalActivity;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerWithTemplateActivity;
import com.zd.www.edu_app.activity.homework.HomeworkListActivity;
import com.zd.www.edu_app.activity.notepad.NotepadListActivity;
import com.zd.www.edu_app.activity.online_test.OnlineTestActivity;
import com.zd.www.edu_app.activity.optional_course.MyOptionalCourseListActivity;
import com.zd.www.edu_app.activity.optional_course.OptionalCoursePublishListActivity;
import com.zd.www.edu_app.activity.optional_course.OptionalCourseScoreActivity;
import com.zd.www.edu_app.activity.other_business.AnonymousDataCollectActivity;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.activity.other_business.ReportFormListActivity;
import com.zd.www.edu_app.activity.other_business.SalaryListActivity;
import com.zd.www.edu_app.activity.other_business.SchoolListActivity;
import com.zd.www.edu_app.activity.other_business.SecureVideoManageActivity;
import com.zd.www.edu_app.activity.other_business.StudentListActivity;
import com.zd.www.edu_app.activity.other_business.TeacherContactActivity;
import com.zd.www.edu_app.activity.questionnaire.QuestionnaireDetailActivity;
import com.zd.www.edu_app.activity.residence.ResidenceManageActivity;
import com.zd.www.edu_app.activity.schedule_4_course.MyScheduleActivity;
import com.zd.www.edu_app.activity.schedule_4_course.QueryScheduleActivity;
import com.zd.www.edu_app.activity.setting.HomeShortcutSettingActivity;
import com.zd.www.edu_app.activity.task.TaskListForEnterAuditViewActivity;
import com.zd.www.edu_app.activity.task.TaskListForStatsActivity;
import com.zd.www.edu_app.activity.video.VideoListActivity;
import com.zd.www.edu_app.activity.walk_class.SelectWalkClassActivity;
import com.zd.www.edu_app.adapter.ShortcutAdapter;
import com.zd.www.edu_app.bean.ActivityInfo;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.HomeNoteResult;
import com.zd.www.edu_app.bean.HomeShortcutResult;
import com.zd.www.edu_app.bean.HomeworkOrTestAnswerContent;
import com.zd.www.edu_app.bean.HomeworkOrTestContent;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.bean.MyGroup;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.others.SPConstants;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.utils.WifiUtil;
import com.zd.www.edu_app.view.HomeViewPager;
import com.zd.www.edu_app.view.MarginDecoration;
import com.zd.www.edu_app.view.custom_popup.MeetingDetailPopup;
import com.zd.www.edu_app.view.custom_popup.SelectClass4HomeworkInHomePagePopup;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as the click listener for the shortcut-setting, phone and more-memos links. initView
 * looks up its section containers, and the loaders' callbacks fill them.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private FragmentPagerItemAdapter pagerAdapter;
    private HomeViewPager viewPager;
    /**
     * Stays true until the first onPause. This lets setUserVisibleHint skip its refresh while the
     * fragment is first being shown and refresh only on later returns to this page.
     */
    private boolean isFirstTime = true;
    private LinearLayout llAnonymous;
    LinearLayout llQuestionnaire;
    LinearLayout llQuestionnaireWhole;
    LinearLayout llWorkArrangeWhole;
    TextView tvWorkArrangeTitle;
    LinearLayout llWorkArrange;
    LinearLayout llReportForm;
    LinearLayout llReportFormWhole;
    LinearLayout llDataReport;
    LinearLayout llDataReportWhole;
    LinearLayout llTaskInput;
    LinearLayout llTaskInputWhole;
    private LinearLayout llTaskStats;
    private LinearLayout llTaskStatsWhole;
    LinearLayout llNotepad;
    LinearLayout llNotepadWhole;
    private LinearLayout llMeeting;
    private LinearLayout llMeetingWhole;
    LinearLayout llCourseTest;
    LinearLayout llCourseTestWhole;
    private ImageView ivAvatar;
    private LinearLayout llAnonymousWhole;
    private ReportEnumResult enumResult;
    /**
     * The grade, class and user-type lists from the data-report enum call are static so that other
     * code can read them through the static getters without holding this fragment. They keep their
     * last loaded values across fragment instances and stay null until the call succeeds.
     */
    private static List<Grade> listGrade;
    private static List<Clazz> listClass;
    private static Clazz clazzBean;
    private static Grade gradeBean;
    private static List<ReportEnumResult.UserTypeEnumBean> userTypeEnum;
    private LinearLayout llShortcutWhole;
    /**
     * Backing list for the shortcut grid. The grid's click handler reads the item at the clicked
     * position from this field, so it must be the same list the adapter was last given.
     */
    private List<HomeShortcutResult.ShortcutMenusBean> listShortcutNew = new ArrayList<>();
    private ShortcutAdapter shortcutAdapter;
    /**
     * Read once from the login data when the fragment is constructed. It decides which loads
     * initData starts and whether course tests are reloaded on resume and on refresh.
     */
    private int userType = ConstantsData.loginData.getType();

    /**
     * Null until the enum call has produced grades. When that list is non-empty, its first entry
     * is the placeholder grade inserted by initDataReportEnums.
     */
    public static List<Grade> getListGrade() {
        return listGrade;
    }

    /**
     * Holds the class list of the placeholder grade selected in initDataReportEnums, which is a
     * single placeholder class rather than the classes of a real grade.
     */
    public static List<Clazz> getListClass() {
        return listClass;
    }

    /**
     * Null until the enum response parses to a ReportEnumResult. After that it holds that result's
     * user-type list.
     */
    public static List<ReportEnumResult.UserTypeEnumBean> getUserTypeEnum() {
        return userTypeEnum;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the reload, so one change to the setting causes exactly one
        // shortcut reload rather than one on every resume.
        if (SPUtils.getPrefBoolean(context, SPConstants.UPDATE_SHORTCUT, false)) {
            SPUtils.setPrefBoolean(context, SPConstants.UPDATE_SHORTCUT, false);
            initShortcutData();
        }

        // Type 4 users get their course-test list reloaded on every resume, so the answer buttons
        // and countdowns are rebuilt from fresh data after leaving and returning.
        if (userType == 4) {
            initCourseTestData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs only after the first onPause. It refreshes the first tab's data only when that tab
        // is selected, and only if getPage has a created page to return.
        if (isVisibleToUser && !isFirstTime) {
            if (viewPager.getCurrentItem() == 0) {
                SubHomeFragment page = (SubHomeFragment) pagerAdapter.getPage(0);
                if (page != null)
                    page.getMyData();
            }

            // Same one-shot flag pattern as the shortcut flag in onResume: the flag is cleared
            // first, then the avatar is fetched again.
            if (SPUtils.getPrefBoolean(context, SPConstants.UPDATE_AVATAR, false)) {
                SPUtils.setPrefBoolean(context, SPConstants.UPDATE_AVATAR, false);
                updateAvatar();
            }
        }
    }

    /**
     * Asks the server for the user's picture path using the shared Req. When data is present, it
     * loads DOWNLOAD_URL plus that path into the avatar, cropped to a circle, falling back to the
     * default avatar image if loading fails. A null path leaves the current image as it is.
     */
    private void updateAvatar() {
        observable = RetrofitManager.builder().getService().getUserPicture(Req);
        cb = rsp -> {
            if (rsp.getData() != null) {
                String url = ConstantsData.DOWNLOAD_URL + rsp.getData();
                Glide.with(context).load(url)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).
                                error(R.mipmap.ic_avatar_default))
                        .into(ivAvatar);
            }
        };
        startRequest(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // ImmersionBar adjusts the top bar so it sits below the status bar when the page draws
        // under it.
        ImmersionBar.setTitleBar(getActivity(), view.findViewById(R.id.layout_top_bar));
        // initView must run before initData, because the load callbacks write into the containers
        // and the shortcut adapter that initView looks up.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the fragment has been shown and left once, which enables the refresh in
        // setUserVisibleHint.
        isFirstTime = false;
    }

    /**
     * The enum and meeting loads run for every user type. The other loads depend on userType as
     * set at construction.
     */
    private void initData() {

        initDataReportEnums();

        initMeetingData();

        // Types 1, 3, 5 and 6 load shortcuts and memo data, and type 4 also loads course tests.
        // Any other type gets only the enum and meeting calls, leaving the other sections as the
        // layout defines them.
        switch (userType) {
            case 1:
                initShortcutData();
                initNotepadData();
                break;
            case 3:
                initShortcutData();
                initNotepadData();
                break;
            case 4:
                initShortcutData();
                initNotepadData();
                initCourseTestData();
                break;
            case 5:
                initShortcutData();
                initNotepadData();
                break;
            case 6:
                initShortcutData();
                initNotepadData();
                break;
        }
    }

    /**
     * Loads grades, classes and user types for data reporting through the shared request fields,
     * and stores them in the static fields.
     */
    private void initDataReportEnums() {
        observable = RetrofitManager.builder().getService().deskDataReportEnum(Req);
        cb = rsp -> {

            // Example: server grades [G1, G2] become [placeholder, G1, G2], where the placeholder
            // grade holds one placeholder class with a null id. gradeBean then points at the
            // placeholder grade, listClass at its one-item class list, and clazzBean at that
            // placeholder class.
            listGrade = JSONUtils.getList(rsp.getData(), "grades", Grade.class);
            if (ValidateUtil.isListValid(listGrade)) {
                Grade grade = new Grade("全部", null);
                List<Clazz> classes = new ArrayList<>();
                Clazz clazz = new Clazz("全部", null);
                classes.add(clazz);
                grade.setClasses(classes);
                listGrade.add(0, grade);

                gradeBean = listGrade.get(0);
                listClass = gradeBean.getClasses();
                clazzBean = listClass.get(0);
            }

            // Round-trips the untyped data through a JSON string to bind it to ReportEnumResult.
            // The other loaders use the same toJSONString/parseObject pattern to turn response
            // data into beans.
            enumResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), ReportEnumResult.class);

            if (enumResult != null) {
                // If parsing yields null, userTypeEnum keeps whatever value it held before.
                userTypeEnum = enumResult.getUserTypeEnum();
            }
        };
        startRequest(true);
    }

    /**
     * Loads the student's course tests with a fresh DcReq built from the login id, area and key,
     * without touching the shared Req. It runs from initData, onResume, pull-to-refresh and a
     * finished countdown, and each successful pass clears and rebuilds the whole list.
     */
    final void initCourseTestData() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        RetrofitManager.builder().getService().CourseTestListForStuMainPage(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or conversion error hides the whole course-test section.
                        llCourseTestWhole.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // The response is delivered on the main thread, possibly after the
                        // fragment has lost its activity. The inflation below calls getActivity,
                        // so the callback stops here in that case.
                        if (getActivity() == null) {
                            return;
                        }
                        // A non-zero head code hides the section, and so does an empty or missing
                        // list further down.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            List<HomeworkOrTestContent> list = JSONUtils.toList4Rows(dcRsp,
                                    HomeworkOrTestContent.class);
                            if (ValidateUtil.isListValid(list)) {
                                // The container is cleared before adding rows, so repeated loads
                                // from resume, refresh or a countdown end do not stack duplicate
                                // rows.
                                llCourseTest.removeAllViews();
                                llCourseTestWhole.setVisibility(View.VISIBLE);
                                for (HomeworkOrTestContent item : list) {
                                    View view =
                                            getActivity().getLayoutInflater()
                                                    .inflate(R.layout.item_couse_test_home,
                                                            null, false);
                                    view.setTag(item);

                                    ((TextView) view.findViewById(R.id.tv_name))
                                            .setText(String.format("%s考试", item.getCourse_name()));
                                    // removeSecond is applied to both ends, which are then joined
                                    // as "begin ~ end" on one line.
                                    String begin_date = item.getBegin_date();
                                    String end_date = item.getEnd_date();
                                    ((TextView) view.findViewById(R.id.tv_time))
                                            .setText(String.format("%s ~ %s",
                                                    StringUtils.removeSecond(begin_date),
                                                    StringUtils.removeSecond(end_date)));
                                    TextView btnAnswer = view.findViewById(R.id.btn_start_test);
                                    // The answer button is shown only when isCanAnswer is true.
                                    // Tapping it asks for confirmation before answerTest fetches
                                    // the answer record.
                                    btnAnswer.setVisibility(item.isCanAnswer() ? View.VISIBLE : View.GONE);
                                    btnAnswer.setOnClickListener(v -> {
                                        UiUtils.showConfirmPopup(context, "确定开始答题？",
                                                () -> answerTest(item));
                                    });

                                    // When isCountDown is true, the countdown row is shown, titled
                                    // with the item's publish text followed by a full-width colon.
                                    if (item.isCountDown()) {
                                        TextView tvCountdownTitle = view.findViewById(R.id.tv_countdown_title);
                                        tvCountdownTitle.setText(String.format("%s：", item.getPublish_test_text()));
                                        view.findViewById(R.id.ll_countdown).setVisibility(View.VISIBLE);
                                        int countDownNum = item.getCountDownNum();
                                        // countDownNum is in seconds and CountdownView takes
                                        // milliseconds, so 90 becomes 90000. When the timer ends,
                                        // the whole list reloads and this row is rebuilt from
                                        // fresh server data. A value of 0 or less shows the title
                                        // with the timer never started.
                                        if (countDownNum > 0) {
                                            CountdownView countdownView = view.findViewById(R.id.cdv);
                                            countdownView.start(countDownNum * 1000);
                                            countdownView.setOnCountdownEndListener(cdv -> initCourseTestData());
                                        }
                                    }

                                    llCourseTest.addView(view);
                                }
                            } else {
                                llCourseTestWhole.setVisibility(View.GONE);
                            }
                        } else {
                            llCourseTestWhole.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Puts the test id into the shared Req, replacing any earlier data, and fetches the student's
     * answer record. The item's test_type then chooses the screen: 1 opens the plain answer
     * screen, 2 the template answer screen, 3 the online test. Any other value opens nothing.
     */
    final void answerTest(HomeworkOrTestContent item) {
        JSONObject data = new JSONObject();
        data.put("testId", item.getId());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().viewAnswerForStu(Req);
        cb = rsp -> {
            HomeworkOrTestAnswerContent homeworkOrTestAnswerContent =
                    JSONUtils.toObject4Value(rsp, HomeworkOrTestAnswerContent.class);
            switch (item.getTest_type()) {
                case 1:
                    answerNormal(item, homeworkOrTestAnswerContent);
                    break;
                case 2:
                    answerWithTemplate(item, homeworkOrTestAnswerContent);
                    break;
                case 3:
                    answerByOnlineTest(homeworkOrTestAnswerContent);
                    break;
            }
        };
        startRequest(true);
    }

    /**
     * Gives the plain answer screen the answer record as JSON text, the test id and the record's
     * add_date. from_course_test is true and only_view is false, and request code 600 marks the
     * result.
     */
    private void answerNormal(HomeworkOrTestContent item,
                              HomeworkOrTestAnswerContent homeworkOrTestAnswerContent) {
        Intent intent = new Intent(context, HomeworkAnswerNormalActivity.class);
        intent.putExtra("answer_json", JSON.toJSONString(homeworkOrTestAnswerContent));
        intent.putExtra("test_id", item.getId());
        intent.putExtra("add_date", homeworkOrTestAnswerContent.getAdd_date());
        intent.putExtra("from_course_test", true);
        intent.putExtra("only_view", false);
        startActivityForResult(intent, 600);
    }

    /**
     * Same extras as answerNormal except add_date, with request code 500.
     */
    private void answerWithTemplate(HomeworkOrTestContent item,
                                    HomeworkOrTestAnswerContent homeworkOrTestAnswerContent) {
        Intent intent = new Intent(context, HomeworkAnswerWithTemplateActivity.class);
        intent.putExtra("answer_json", JSON.toJSONString(homeworkOrTestAnswerContent));
        intent.putExtra("test_id", item.getId());
        intent.putExtra("from_course_test", true);
        intent.putExtra("only_view", false);
        startActivityForResult(intent, 500);
    }

    /**
     * Everything comes from the answer record rather than the list item. A record with can_answer
     * false gives viewDetail true, so the online test opens for viewing only. Request code 560.
     */
    private void answerByOnlineTest(HomeworkOrTestAnswerContent homeworkOrTestAnswerContent) {
        Intent intent = new Intent(context, OnlineTestActivity.class);
        intent.putExtra("viewDetail", !homeworkOrTestAnswerContent.isCan_answer());
        intent.putExtra("from", "paper_list");
        intent.putExtra("testId", homeworkOrTestAnswerContent.getQuestion_test_id());
        intent.putExtra("testAnswerId", homeworkOrTestAnswerContent.getQuestion_test_answer_id());
        intent.putExtra("title", homeworkOrTestAnswerContent.getQuestion_test_name());
        startActivityForResult(intent, 560);
    }

    /**
     * Loads the home menus with a fresh DcReq. The grid is shown only when the head code is 0,
     * isOk is true and the menu list is non-empty; an error or any other outcome hides the
     * shortcut section.
     */
    private void initShortcutData() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        RetrofitManager.builder().getService().homeMenus(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        llShortcutWhole.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        int code = dcRsp.getRsphead().getCode();
                        if (code == 0) {
                            HomeShortcutResult homeShortcutResult =
                                    JSON.parseObject(JSON.toJSONString(dcRsp.getData()),
                                            HomeShortcutResult.class);

                            if (homeShortcutResult.isIsOk()) {
                                listShortcutNew.clear();
                                // The field is replaced by the server's list and that same list is
                                // handed to the adapter, so listShortcutNew.get(position) in the
                                // click handler reads the list on screen.
                                listShortcutNew = homeShortcutResult.getShortcutMenus();

                                if (ValidateUtil.isListValid(listShortcutNew)) {
                                    llShortcutWhole.setVisibility(View.VISIBLE);
                                    shortcutAdapter.setNewData(listShortcutNew);
                                } else {
                                    llShortcutWhole.setVisibility(View.GONE);
                                }
                            } else {
                                llShortcutWhole.setVisibility(View.GONE);
                            }
                        } else {
                            llShortcutWhole.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * One findRecentNotepad call feeds six sections: memos, work arrangement, questionnaires
     * together with anonymous collections, report forms, data reports and task inputs. Each
     * section is shown and rebuilt from its own list when that list is non-empty, and hidden
     * otherwise. A non-zero code, isOk false or a network error hides only the memo section.
     */
    private void initNotepadData() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        RetrofitManager.builder().getService().findRecentNotepad(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        llNotepadWhole.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // Same detached-activity guard as in the course-test callback, because
                        // every row builder below inflates through getActivity.
                        if (getActivity() == null) {
                            return;
                        }
                        int code = dcRsp.getRsphead().getCode();
                        if (code == 0) {
                            HomeNoteResult homeNoteResult =
                                    JSON.parseObject(JSON.toJSONString(dcRsp.getData()),
                                            HomeNoteResult.class);

                            // The memo section depends only on the memo list. The sections after
                            // it are decided from their own parts of the same result.
                            if (homeNoteResult.isIsOk()) {
                                List<HomeNoteResult.NotepadListBean> listNotepad =
                                        homeNoteResult.getNotepadList();
                                if (ValidateUtil.isListValid(listNotepad)) {
                                    llNotepadWhole.setVisibility(View.VISIBLE);
                                    llNotepad.removeAllViews();
                                    for (int i = 0; i < listNotepad.size(); i++) {
                                        HomeNoteResult.NotepadListBean item = listNotepad.get(i);
                                        makeNotepadItemView(item);
                                    }
                                } else {
                                    llNotepadWhole.setVisibility(View.GONE);
                                }

                                // Work arrangement needs a table. Its name becomes the section
                                // title, each info entry becomes a row, and the table's column
                                // list is passed to every row for its detail popup.
                                HomeNoteResult.TableInfo tableInfo = homeNoteResult.getTableInfo();
                                if (tableInfo == null) {
                                    llWorkArrangeWhole.setVisibility(View.GONE);
                                    return;
                                } else {
                                    List<HomeNoteResult.TableInfo.TableInfoBean> listTableInfo =
                                            tableInfo.getInfoList();
                                    if (ValidateUtil.isListValid(listTableInfo)) {
                                        llWorkArrangeWhole.setVisibility(View.VISIBLE);
                                        llWorkArrange.removeAllViews();
                                        tvWorkArrangeTitle.setText(tableInfo.getTableName());

                                        List<IdNameBean2> listItem = tableInfo.getColumns();
                                        for (int i = 0; i < listTableInfo.size(); i++) {
                                            HomeNoteResult.TableInfo.TableInfoBean bean =
                                                    listTableInfo.get(i);
                                            makeWorkArrangeItemView(bean, listItem);
                                        }
                                    } else {
                                        llWorkArrangeWhole.setVisibility(View.GONE);
                                    }
                                }

                                List<IdNameBean> listQuestionnaire = homeNoteResult.getQuestionnaires();

                                List<IdNameBean> listAnonymous = homeNoteResult.getCollectionProjects();

                                // Questionnaires and anonymous collections share one container.
                                // The section shows when either list is non-empty, with
                                // questionnaires added first.
                                if (ValidateUtil.isListValid(listQuestionnaire) ||
                                        ValidateUtil.isListValid(listAnonymous)) {
                                    llQuestionnaireWhole.setVisibility(View.VISIBLE);
                                    llQuestionnaire.removeAllViews();

                                    if (ValidateUtil.isListValid(listQuestionnaire)) {
                                        for (int i = 0; i < listQuestionnaire.size(); i++) {
                                            IdNameBean bean = listQuestionnaire.get(i);
                                            makeQuestionnaireItemView(bean, true);
                                        }
                                    }

                                    if (ValidateUtil.isListValid(listAnonymous)) {
                                        for (int i = 0; i < listAnonymous.size(); i++) {
                                            IdNameBean bean = listAnonymous.get(i);
                                            makeQuestionnaireItemView(bean, false);
                                        }
                                    }

                                } else {
                                    llQuestionnaireWhole.setVisibility(View.GONE);
                                }

                                // Report forms, data reports and task inputs follow the same
                                // show-clear-rebuild pattern, each with its own container and row
                                // builder.
                                List<IdNameBean2> listReportForm = homeNoteResult.getStatsResults();
                                if (ValidateUtil.isListValid(listReportForm)) {
                                    llReportFormWhole.setVisibility(View.VISIBLE);
                                    llReportForm.removeAllViews();

                                    for (int i = 0; i < listReportForm.size(); i++) {
                                        IdNameBean2 item = listReportForm.get(i);
                                        makeReportFormItemView(item);
                                    }
                                } else {
                                    llReportFormWhole.setVisibility(View.GONE);
                                }

                                List<HomeNoteResult.DataReportListBean> listDataReport =
                                        homeNoteResult.getReportPublishes();
                                if (ValidateUtil.isListValid(listDataReport)) {
                                    llDataReportWhole.setVisibility(View.VISIBLE);
                                    llDataReport.removeAllViews();

                                    for (int i = 0; i < listDataReport.size(); i++) {
                                        HomeNoteResult.DataReportListBean item = listDataReport.get(i);
                                        makeDataReportItemView(item);
                                    }
                                } else {
                                    llDataReportWhole.setVisibility(View.GONE);
                                }

                                List<HomeNoteResult.TaskPublish> listTaskInput =
                                        homeNoteResult.getTaskEnterPublishList();
                                if (ValidateUtil.isListValid(listTaskInput)) {
                                    llTaskInputWhole.setVisibility(View.VISIBLE);
                                    llTaskInput.removeAllViews();

                                    for (int i = 0; i < listTaskInput.size(); i++) {
                                        HomeNoteResult.TaskPublish item = listTaskInput.get(i);
                                        makeTaskInputItemView(item);
                                    }
                                } else {
                                    llTaskInputWhole.setVisibility(View.GONE);
                                }
                            } else {
                                llNotepadWhole.setVisibility(View.GONE);
                            }
                        } else {
                            llNotepadWhole.setVisibility(View.GONE);
                        }
                    }

                    // Builds one memo row showing the date and content. Its view button opens a
                    // text popup with the record date, the memo date and the content, separated by
                    // blank lines.
                    private void makeNotepadItemView(HomeNoteResult.NotepadListBean item) {
                        View view = getActivity().getLayoutInflater().inflate(R.layout.item_notepad_home, null, false);

                        ((TextView) view.findViewById(R.id.tv_date)).setText(item.getDateStr());
                        ((TextView) view.findViewById(R.id.tv_content)).setText(item.getContent());
                        view.findViewById(R.id.btn_view).setOnClickListener(vv ->
                                UiUtils.showText(context, "备忘详情", "创建时间：" + item.getRecord_date() +
                                        "\n\n备忘日期：" + item.getDateStr() +
                                        "\n\n备忘内容：" + item.getContent()));

                        llNotepad.addView(view);
                    }
                });
    }

    /**
     * Builds a data-report row. Its view button opens the report list screen with the publish id,
     * name and fill type, and from_desk set to true.
     */
    final void makeDataReportItemView(HomeNoteResult.DataReportListBean item) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_questionnaire_home, null, false);

        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getName());
        view.findViewById(R.id.btn_view).setOnClickListener(v -> {
            Intent intent = new Intent(context, ReportDutyTBQKListActivity.class);
            intent.putExtra("publish_id", item.getId());
            intent.putExtra("title", item.getName());
            intent.putExtra("fill_type", item.getFill_type());
            intent.putExtra("from_desk", true);
            startActivity(intent);
        });
        llDataReport.addView(view);
    }

    /**
     * Builds a task-input row. Its view button opens the task list screen with the fill-in
     * operation label, the publish id, the task type id under task_id, and the name.
     */
    final void makeTaskInputItemView(HomeNoteResult.TaskPublish item) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_questionnaire_home, null, false);

        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getName());
        view.findViewById(R.id.btn_view).setOnClickListener(v -> {
            Intent intent = new Intent(context, TaskListForEnterAuditViewActivity.class);
            intent.putExtra("operation", "填写");
            intent.putExtra("publish_id", item.getId());
            intent.putExtra("task_id", item.getTask_type_id());
            intent.putExtra("task_name", item.getName());
            startActivity(intent);
        });
        llTaskInput.addView(view);
    }

    /**
     * Uses the same row layout for task statistics, passing only the task type id and name, and
     * adds the row to llTaskStats.
     */
    private void makeTaskStatsItemView(HomeNoteResult.TaskPublish item) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_questionnaire_home, null, false);

        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getName());
        view.findViewById(R.id.btn_view).setOnClickListener(v -> {
            Intent intent = new Intent(context, TaskListForStatsActivity.class);
            intent.putExtra("task_id", item.getTask_type_id());
            intent.putExtra("task_name", item.getName());
            startActivity(intent);
        });
        llTaskStats.addView(view);
    }

    /**
     * Builds a report-form row. Its view button passes the id, setting id and name to the report
     * form list screen.
     */
    final void makeReportFormItemView(IdNameBean2 item) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_report_form_home, null, false);

        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getName());
        view.findViewById(R.id.btn_view).setOnClickListener(v -> {
            Intent intent = new Intent(context, ReportFormListActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("settingId", item.getSetting_id());
            intent.putExtra("title", item.getName());
            startActivity(intent);
        });
        llReportForm.addView(view);
    }

    /**
     * isQuestionnaire chooses the title and the target screen. Questionnaires use title and open
     * the questionnaire detail screen with that title. Anonymous collections use project_name and
     * open the anonymous collection screen with only the id.
     */
    final void makeQuestionnaireItemView(IdNameBean item, boolean isQuestionnaire) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_questionnaire_home, null, false);

        String title = isQuestionnaire ? item.getTitle() : item.getProject_name();

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        view.findViewById(R.id.btn_view).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("id", item.getId());
            if (isQuestionnaire) {
                intent.setClass(context, QuestionnaireDetailActivity.class);
                intent.putExtra("title", title);
            } else {
                intent.setClass(context, AnonymousDataCollectActivity.class);
            }
            startActivity(intent);
        });
        llQuestionnaire.addView(view);
    }

    /**
     * The detail text is built when the row is clicked, not when it is made, from the row's
     * idValues looked up by each column id. Each column adds "name：value" followed by a blank
     * line.
     */
    final void makeWorkArrangeItemView(HomeNoteResult.TableInfo.TableInfoBean bean,
                                       List<IdNameBean2> listItem) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_work_arrange_home, null, false);

        ((TextView) view.findViewById(R.id.tv_date)).setText(bean.getDateStr());
        ((TextView) view.findViewById(R.id.tv_content)).setText(bean.getContent());
        view.findViewById(R.id.btn_view).setOnClickListener(vv -> {
            StringBuilder record =
                    new StringBuilder();

            JSONObject values = bean.getIdValues();
            if (ValidateUtil.isListValid(listItem) && ValidateUtil.isJoValid(values)) {
                // Example: columns [{id "c1", name "Place"}] with idValues {"c1": "Hall"} give
                // "Place：Hall" followed by a blank line. A column missing from idValues gets an
                // empty value. An empty column list or empty idValues gives an empty popup body.
                for (IdNameBean2 item : listItem) {
                    String name = item.getName();
                    String value = values.getString(item.getId());
                    if (value == null) {
                        value = "";
                    }
                    record.append(name).append("：").append(value).append("\n\n");
                }
            }

            UiUtils.showKnowPopup(context, "详情", record.toString());
        });

        llWorkArrange.addView(view);
    }

    /**
     * Requests the first page of up to 50 activities with a fresh DcReq and adds a row only for
     * those whose activity_datetime contains today's date formatted as yyyy-MM-dd. Activities
     * beyond those 50 are never examined.
     */
    private void initMeetingData() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject data = new JSONObject();
        data.put("pageSize", 50);
        data.put("pageNum", 1);
        dcReq.setData(data);

        RetrofitManager.builder().getService().getMyActivityInfo(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        llMeetingWhole.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (rsp.getRsphead().getCode() == 0) {
                            List<ActivityInfo> listActivityInfo =
                                    JSON.parseArray(JSON.toJSONString(rsp.getData()),
                                            ActivityInfo.class);
                            if (ValidateUtil.isListValid(listActivityInfo)) {
                                llMeetingWhole.setVisibility(View.VISIBLE);
                                llMeeting.removeAllViews();

                                boolean isHaveMeeting = false;
                                for (int i = 0; i < listActivityInfo.size(); i++) {
                                    ActivityInfo item = listActivityInfo.get(i);
                                    String activity_datetime = item.getActivity_datetime();
                                    if (activity_datetime != null) {
                                        // The match is a substring test on today's date string, so
                                        // the time part of activity_datetime does not matter.
                                        // Entries with a null datetime are skipped.
                                        if (activity_datetime.contains(TimeUtil.getCurrentTime(
                                                "yyyy-MM-dd"))) {
                                            makeMeetingItemView(item);
                                            isHaveMeeting = true;
                                        }
                                        if (i == listActivityInfo.size() - 1) {
                                            if (!isHaveMeeting) {
                                                llMeetingWhole.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            } else {
                                llMeetingWhole.setVisibility(View.GONE);
                            }
                        } else {
                            llMeetingWhole.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Builds one meeting row with its name, a detail button and a sign button, and wires the sign
     * flow described below.
     */
    private void makeMeetingItemView(ActivityInfo item) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_meeting_home, null, false);

        ((TextView) view.findViewById(R.id.tv_meeting_name)).setText(item.getName());
        TextView tvFlagSignInOut = view.findViewById(R.id.tv_sign_status);
        view.findViewById(R.id.btn_view).setOnClickListener(vv -> viewMeetingDetail(item));
        Button btnSignInOut = view.findViewById(R.id.btn_sign);

        // isNeedScan 2 labels the button for signing out, while 1 and any other value label it for
        // signing in. The status label stays hidden in every case until a sign request succeeds.
        switch (item.getIsNeedScan()) {
            case 1:
                btnSignInOut.setVisibility(View.VISIBLE);
                btnSignInOut.setText("签到");
                tvFlagSignInOut.setVisibility(View.GONE);
                break;
            case 2:
                btnSignInOut.setVisibility(View.VISIBLE);
                btnSignInOut.setText("签退");
                tvFlagSignInOut.setVisibility(View.GONE);
                break;
            default:
                btnSignInOut.setVisibility(View.VISIBLE);
                btnSignInOut.setText("签到");
                tvFlagSignInOut.setVisibility(View.GONE);
        }

        btnSignInOut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The button label is read at click time. It forms the confirmation text and,
                // after success, the status text. Fine-location permission is checked before
                // signing because Android requires it to read the Wi-Fi scan results that
                // signInOutNew may send.
                String btnName = btnSignInOut.getText().toString();
                UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示", "确定"+btnName+"?", "确定", vv -> {
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                    PermissionUtil.checkPermission(context, permissions, () -> {
                        signInOutNew(item, tvFlagSignInOut, btnSignInOut);
                    });

                });
            }

            // Sends projectId and areaId to signInOut through the shared Req. It adds the
            // connected network's name and BSSID only when the meeting requires a Wi-Fi check and
            // Wi-Fi is connected.
            private void signInOut(ActivityInfo item, TextView tvFlagSignInOut,
                                   Button btnSignInOut) {
                String btnName = btnSignInOut.getText().toString();

                int id = item.getId();
                JSONObject data = new JSONObject();
                data.put("projectId", id);
                data.put("areaId", ConstantsData.loginData.getArea_id());
                if (item.isIs_check_wifi()) {
                    if (WifiUtil.isWifiConnected(getActivity())) {
                        data.put("wifiName", WifiUtil.getWifiName(getActivity()));
                        data.put("macAddress", WifiUtil.getWifiBSSID(getActivity()));
                    }
                }
                Req.setData(data);
                observable = RetrofitManager.builder().getService().signInOut(Req);
                cb = resDc -> {
                    UiUtils.showSuccess(getActivity(), resDc.getRsphead().getPrompt());
                    tvFlagSignInOut.setText(String.format("已%s", btnName));
                    tvFlagSignInOut.setVisibility(View.VISIBLE);
                    btnSignInOut.setVisibility(View.GONE);
                };

                // Same failure handling as in signInOutNew: a prompt mentioning early sign-out
                // offers signOutEarly, other prompts are shown as they are, and an exception while
                // reading the prompt shows a generic failure message.
                cbError = resDc -> {
                    try {
                        String info = resDc.getRsphead().getPrompt();

                        if (info.contains("提早签退")) {
                            UiUtils.showConfirmDialog(getActivity(),
                                    getChildFragmentManager(), "提示", "确定提早签退？",
                                    "确定", vv -> {
                                        signOutEarly(Req, tvFlagSignInOut, btnSignInOut);
                                    });
                        } else {
                            UiUtils.showKnowPopup(context, "提示", info);
                        }
                    } catch (Exception e) {
                        UiUtils.showInfo(context, btnName + "失败");
                    }
                };

                startRequest(true);
            }

            // Signs in or out by sending nearby Wi-Fi scan results instead of requiring a
            // connection. The button label at this moment decides the status text shown after
            // success.
            private void signInOutNew(ActivityInfo item, TextView tvFlagSignInOut,
                                   Button btnSignInOut) {
                // When the meeting requires a Wi-Fi check and Wi-Fi is switched off, a popup asks
                // the user to turn it on and no request is sent.
                if(item.isIs_check_wifi() && !WifiUtil.isWifiEnable(getActivity())){
                    UiUtils.showKnowPopup(context, "该会议签到/签退需wifi检测,请先开启手机wifi开关");
                    return;
                }

                String btnName = btnSignInOut.getText().toString();

                int id = item.getId();
                JSONObject data = new JSONObject();
                data.put("projectId", id);
                data.put("areaId", ConstantsData.loginData.getArea_id());
                if (item.isIs_check_wifi()) {
                    // wifiList is stored as a JSON string inside data, so the server receives a
                    // string holding an array, not a nested array.
                    data.put("wifiList",getWifiList());
                }
                Req.setData(data);
                observable = RetrofitManager.builder().getService().signInOutWithOutConnectWifi(Req);
                // On success, shows the server's prompt, sets the status label to the done prefix
                // plus the button label, and hides the button so the same action cannot be sent
                // twice from this row.
                cb = resDc -> {
                    UiUtils.showSuccess(getActivity(), resDc.getRsphead().getPrompt());
                    tvFlagSignInOut.setText(String.format("已%s", btnName));
                    tvFlagSignInOut.setVisibility(View.VISIBLE);
                    btnSignInOut.setVisibility(View.GONE);
                };

                // A failure prompt containing the early-sign-out phrase opens a confirm dialog
                // that calls signOutEarly with the same Req. Any other prompt is shown as it is.
                // If reading the prompt throws, for example because the head or prompt is missing,
                // a generic failure message containing the button label is shown instead.
                cbError = resDc -> {
                    try {
                        String info = resDc.getRsphead().getPrompt();

                        if (info.contains("提早签退")) {
                            UiUtils.showConfirmDialog(getActivity(),
                                    getChildFragmentManager(), "提示", "确定提早签退？",
                                    "确定", vv -> {
                                        signOutEarly(Req, tvFlagSignInOut, btnSignInOut);
                                    });
                        } else {
                            UiUtils.showKnowPopup(context, "提示", info);
                        }
                    } catch (Exception e) {
                        UiUtils.showInfo(context, btnName + "失败");
                    }
                };

                startRequest(true);
            }

            // Turns the last Wi-Fi scan results into a JSON array of objects, each with name set
            // to the SSID and mac set to the BSSID. With no results it returns an empty array
            // string. getScanResults returns cached results and does not start a new scan.
            private String getWifiList(){
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                JSONArray jsonArray=   new JSONArray();
                List<ScanResult> wifiList = wifiManager.getScanResults();
                if(ValidateUtil.isListValid(wifiList)){
                    for(ScanResult item:wifiList){
                        JSONObject jo = new JSONObject();
                        jo.put("name",item.SSID);
                        jo.put("mac",item.BSSID);
                        jsonArray.add(jo);
                    }
                }

                return JSON.toJSONString(jsonArray);
            }

            // Resends the request that was refused, with the same projectId, areaId and any
            // wifiList, to the early sign-out endpoint. On success the status is set to the fixed
            // signed-out text and the button is hidden.
            private void signOutEarly(DcReq req, TextView tvFlagSignInOut, Button btnSignInOut) {
                observable = RetrofitManager.builder().getService().signOutEarly(req);
                cb = rsp -> {
                    UiUtils.showSuccess(getActivity(), "提早签退成功");
                    tvFlagSignInOut.setText("已签退");
                    tvFlagSignInOut.setVisibility(View.VISIBLE);
                    btnSignInOut.setVisibility(View.GONE);
                };
                startRequest(true);
            }
        });

        llMeeting.addView(view);
    }

    /**
     * Fetches full meeting details with its own DcReq holding the project id and area id. A code
     * of 0 shows a MeetingDetailPopup tagged with the "home_page" source. Otherwise the server
     * prompt is shown, and a network error shows a fixed message.
     */
    private void viewMeetingDetail(ActivityInfo item) {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject data = new JSONObject();
        int id = item.getId();
        data.put("projectId", id);
        data.put("areaId", ConstantsData.loginData.getArea_id());
        dcReq.setData(data);
        RetrofitManager.builder().getService().getActivityInfo(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showError(getContext(), "会议详情获取失败");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(DcRsp resDc) {
                        if (resDc.getRsphead().getCode() == 0) {
                            ActivityInfo activityInfo =
                                    DcJsonHelper.getDataObject(resDc.getData(), ActivityInfo.class);
                            MeetingDetailPopup popup = new MeetingDetailPopup(context,
                                    activityInfo, "home_page");
                            UiUtils.showCustomPopup(context, popup);
                        } else {
                            UiUtils.showError(getContext(), resDc.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * The refresh layout is set up first and the pager last. This order works because the refresh
     * listener reads viewPager and pagerAdapter only when a refresh actually fires.
     */
    private void initView(View view) {
        initRefreshLayout(view);
        initBaseInfoViews(view);
        initShortcutViews(view);
        initMeetingViews(view);
        initNotepadViews(view);
        initWorkArrangeViews(view);
        initQuestionnaireViews(view);
        initAnonymousView(view);
        initCourseTestViews(view);
        initDataReportViews(view);
        initReportFormViews(view);
        initTaskInputiews(view);
        initTaskStatsiews(view);
        initViewPager(view);
    }

    /**
     * llAnonymousWhole and llAnonymous are looked up here; anonymous collections are drawn into
     * the questionnaire container by the memo loader.
     */
    private void initAnonymousView(View view) {
        llAnonymousWhole = view.findViewById(R.id.ll_anonymous_whole);
        llAnonymous = view.findViewById(R.id.ll_anonymous);
    }

    private void initWorkArrangeViews(View view) {
        llWorkArrangeWhole = view.findViewById(R.id.ll_work_arrange_whole);
        tvWorkArrangeTitle = view.findViewById(R.id.tv_work_arrange_title);
        llWorkArrange = view.findViewById(R.id.ll_work_arrange);
        view.findViewById(R.id.tv_more_work_arrange).setOnClickListener(this);
    }

    private void initQuestionnaireViews(View view) {
        llQuestionnaireWhole = view.findViewById(R.id.ll_questionnaire_whole);
        llQuestionnaire = view.findViewById(R.id.ll_questionnaire);
    }

    private void initReportFormViews(View view) {
        llReportFormWhole = view.findViewById(R.id.ll_report_form_whole);
        llReportForm = view.findViewById(R.id.ll_report_form);
    }

    private void initCourseTestViews(View view) {
        llCourseTestWhole = view.findViewById(R.id.ll_course_test_whole);
        llCourseTest = view.findViewById(R.id.ll_course_test);
    }

    private void initDataReportViews(View view) {
        llDataReportWhole = view.findViewById(R.id.ll_data_report_whole);
        llDataReport = view.findViewById(R.id.ll_data_report);
    }

    private void initTaskInputiews(View view) {
        llTaskInputWhole = view.findViewById(R.id.ll_task_input_whole);
        llTaskInput = view.findViewById(R.id.ll_task_input);
    }

    private void initTaskStatsiews(View view) {
        llTaskStatsWhole = view.findViewById(R.id.ll_task_stats_whole);
        llTaskStats = view.findViewById(R.id.ll_task_stats);
    }

    /**
     * The more-memos link is routed through this fragment's onClick, which opens the full memo
     * list.
     */
    private void initNotepadViews(View view) {
        llNotepadWhole = view.findViewById(R.id.ll_notepad_whole);
        llNotepad = view.findViewById(R.id.ll_notepad);
        view.findViewById(R.id.tv_more_notepad).setOnClickListener(this);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);

        refreshLayout.setRefreshHeader(new PhoenixHeader(context));
        refreshLayout.setPrimaryColorsId(R.color.blue, android.R.color.white);
        // A refresh reloads memos and meetings, course tests for type 4, and the visible tab. Tabs
        // 0, 1 and 3 call their page's loader. Tab 2 has no loader, so the refresh ends at once.
        // Shortcuts and the enum data are not reloaded here.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            initNotepadData();
            initMeetingData();
            if (userType == 4) {
                initCourseTestData();
            }

            int currentItem = viewPager.getCurrentItem();
            SubHomeFragment page = (SubHomeFragment) pagerAdapter.getPage(currentItem);
            if (page != null) {
                switch (currentItem) {
                    case 0:
                        page.getMyData();
                        break;
                    case 1:
                        page.getTodo();
                        break;
                    case 2:
                        finishRefreshing();
                        break;
                    case 3:
                        page.getNotice();
                        break;
                }
            }
        });

        // Only pull-to-refresh is enabled, because the page has no paging to load more.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * True only while the header is in its refreshing state, not while it is being pulled or
     * released.
     */
    public boolean isRefreshing() {
        return refreshLayout.getState() == RefreshState.Refreshing;
    }

    /**
     * Ends the refresh animation. The tab-2 branch above calls it directly.
     */
    public void finishRefreshing() {
        refreshLayout.finishRefresh();
    }

    private void initMeetingViews(View view) {
        llMeetingWhole = view.findViewById(R.id.ll_meeting_whole);
        llMeeting = view.findViewById(R.id.ll_meeting);
    }

    private void initBaseInfoViews(View view) {
        ivAvatar = view.findViewById(R.id.iv_avatar);
        TextView tvName = view.findViewById(R.id.tv_name);
        view.findViewById(R.id.tv_phone).setOnClickListener(this);

        // The greeting and avatar come from the stored login data at creation. Later avatar
        // changes go through updateAvatar.
        tvName.setText(String.format("%s，欢迎您！", ConstantsData.loginData.getName()));
        String url = ConstantsData.DOWNLOAD_URL +
                ConstantsData.loginData.getPicture_path();
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_avatar_default))
                .into(ivAvatar);
    }

    private void initShortcutViews(View view) {
        llShortcutWhole = view.findViewById(R.id.ll_shortcut_whole);
        view.findViewById(R.id.tv_shortcut_setting).setOnClickListener(this);


        RecyclerView rv = view.findViewById(R.id.rv_shortcut);
        // The decoration and the grid both use 4 columns. Vertical scrolling is turned off so the
        // grid does not scroll by itself inside the page; for example, 9 shortcuts lay out as 3
        // rows.
        rv.addItemDecoration(new MarginDecoration(context, 4));


        rv.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(gridLayoutManager);
        // The adapter starts with the field's list, which is empty until initShortcutData delivers
        // the server's menus.
        shortcutAdapter = new ShortcutAdapter(getActivity(),
                R.layout.item_service, listShortcutNew);
        shortcutAdapter.setOnItemClickListener((adapter, view1, position) -> {
            HomeShortcutResult.ShortcutMenusBean item = listShortcutNew.get(position);
            HomeShortcutResult.LinkMenusBean relation =
                    item.getRelation();
            // A shortcut with a relation is a link. Secure-video links open the video management
            // screen with the relation id, and every other link goes to OAHelper.addOA with the id
            // and desk link name. A shortcut without a relation is matched by name against fixed
            // screens, and names with no case do nothing.
            if (relation != null) {
                if (relation.isSecureVideoLink()) {
                    Intent intent = new Intent(context, SecureVideoManageActivity.class);
                    intent.putExtra("id", relation.getId());
                    startActivity(intent);
                } else {
                    OAHelper.addOA(context, relation.getId(), relation.getDeskLinkName());
                }
            } else {
                switch (item.getName()) {
                    case "我的信息"://我的信息
                        Intent intent = new Intent(getActivity(), InfoActivity.class);
                        intent.putExtra("type", "myself");
                        startActivity(intent);
                        break;
                    case "学生信息"://学生信息
                        intent = new Intent();
                        intent.setClass(context, StudentListActivity.class);
                        intent.putExtra("operation", "browse");
                        startActivity(intent);
                        break;
                    case "调代课管理":
                        startActivity(new Intent(getActivity(), ExchangeCourseActivity.class));
                        break;
                    case "教师电话":
                        startActivity(new Intent(getActivity(), TeacherContactActivity.class));
                        break;
                    case "我的课表":
                        startActivity(new Intent(getActivity(), MyScheduleActivity.class));
                        break;
                    case "课表查询":
                        startActivity(new Intent(getActivity(), QueryScheduleActivity.class));
                        break;
                    case "直录播课堂":
                        startActivity(new Intent(context, VideoListActivity.class));
                        break;
                    case "我的班级":
                        startActivity(new Intent(getActivity(), MyClassActivity.class));
                        break;
                    case "我的选修教学班":
                        startActivity(new Intent(getActivity(), MyOptionalCourseListActivity.class));
                        break;
                    case "选修班报名":
                        startActivity(new Intent(getActivity(), OptionalCoursePublishListActivity.class));
                        break;
                    case "选修课成绩查询":
                        startActivity(new Intent(getActivity(), OptionalCourseScoreActivity.class));
                        break;
                    // Both homework entries open the same list screen.
                    case "布置/批改作业":
                        startActivity(new Intent(context, HomeworkListActivity.class));
                        break;
                    case "做作业":
                        startActivity(new Intent(context, HomeworkListActivity.class));
                        break;
                    case "我的监考任务":
                        startActivity(new Intent(getActivity(), MyMonitorTaskActivity.class));
                        break;
                    case "学校查询":
                        startActivity(new Intent(context, SchoolListActivity.class));
                        break;
                    case "物资领用":
                        startActivity(new Intent(context, AssetUseActivity.class));
                        break;
                    case "高考走班选课":
                        startActivity(new Intent(getActivity(), SelectWalkClassActivity.class));
                        break;
                    case "门禁管理":
                        startActivity(new Intent(getActivity(), DoorManageActivity.class));
                        break;
                    case "收发文管理":
                        startActivity(new Intent(context, EduMessageSendManageActivity.class));
                        break;
                    case "学校收文管理":
                        startActivity(new Intent(context, EduMessageReceiveActivity.class));
                        break;
                    case "工资查询":
                        startActivity(new Intent(context, SalaryListActivity.class));
                        break;
                    case "住宿管理":
                        startActivity(new Intent(context, ResidenceManageActivity.class));
                        break;
                    case "我的备忘记录":
                        startActivity(new Intent(context, NotepadListActivity.class));
                        break;
                    // Written with the full package name because MyScheduleActivity is already
                    // imported from the schedule_4_course package.
                    case "我的日程":
                        startActivity(new Intent(context,
                                com.zd.www.edu_app.activity.schedule.MyScheduleActivity.class));
                        break;
                    case "部门职务查询":
                        startActivity(new Intent(context, DepartmentDutyViewActivity.class));
                        break;
                }
            }
        });
        rv.setAdapter(shortcutAdapter);
    }

    /**
     * Loads the user's groups through the shared Req and keeps only groups of type 1, 2 or 3.
     * Exactly one kept group opens its homework directly, more than one opens a selection popup,
     * no kept groups shows one message, and an empty group list shows another.
     */
    private void selectClass4Homework() {
        JSONObject data = new JSONObject();
        Req.setData(data);
        observable = RetrofitManager.builder().getService().myGroupsList(Req);
        cb = rsp -> {
            List<MyGroup> groups = JSON.parseArray(JSON.toJSONString(rsp.getData()),
                    MyGroup.class);
            if (ValidateUtil.isListValid(groups)) {

                List<MyGroup> groupsFiltered = new ArrayList<>();
                for (MyGroup item : groups) {
                    switch (item.getGroups_type()) {
                        case 1:
                        case 2:
                        case 3:
                            groupsFiltered.add(item);
                            break;
                    }
                }
                if (ValidateUtil.isListValid(groupsFiltered)) {
                    if (groupsFiltered.size() == 1) {
                        goHomework(groupsFiltered.get(0));
                    } else {
                        SelectClass4HomeworkInHomePagePopup popup =
                                new SelectClass4HomeworkInHomePagePopup(context,
                                        group -> goHomework(group));
                        UiUtils.showCustomPopup(context, popup);
                    }
                } else {
                    UiUtils.showKnowPopup(context, "抱歉，查无有效班级。");
                }
            } else {
                UiUtils.showKnowPopup(context, "抱歉，查无班级。");
            }
        };
        startRequest(true);
    }

    /**
     * The group is passed whole as an extra, so MyGroup must be Serializable or Parcelable for
     * putExtra to accept it.
     */
    private void goHomework(MyGroup group) {
        Intent intent = new Intent(context, GroupContentActivityNew.class);
        intent.putExtra("group_data", group);
        intent.putExtra("view_homework", true);
        startActivity(intent);
    }

    /**
     * Creates four SubHomeFragment pages that differ only in their type argument, 1 to 4. Type 6
     * users see different titles on the first and third tabs.
     */
    private void initViewPager(View view) {
        Bundle mine = new Bundle();
        mine.putInt("type", 1);

        Bundle todo = new Bundle();
        todo.putInt("type", 2);

        Bundle plan = new Bundle();
        plan.putInt("type", 3);

        Bundle notice = new Bundle();
        notice.putInt("type", 4);

        int type = ConstantsData.loginData.getType();
        String title = type == 6 ? "事务提醒" : "校务提醒";
        String title2;
        title2 = type == 6 ? "我的日程" : "我的课程";
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add(title, SubHomeFragment.class, mine)
                .add("待办事务", SubHomeFragment.class, todo)
                .add(title2, SubHomeFragment.class, plan)
                .add("公告公示", SubHomeFragment.class, notice)
                .create();

        pagerAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);

        viewPager = view.findViewById(R.id.viewpager);
        // With four pages, an offscreen limit of 3 keeps every page alive once created, so getPage
        // in the refresh and visibility code can return it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        SmartTabLayout viewPagerTab = view.findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        // The base class's click handling runs first, then the ids owned by this page are matched.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_shortcut_setting:
                startActivity(new Intent(context, HomeShortcutSettingActivity.class));
                break;
            case R.id.tv_phone:
                // Calling the service line needs a confirmation first. call() then handles the
                // permission check.
                UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示",
                        "确定拨打服务电话？", "确定", vv -> call());
                break;
            case R.id.tv_more_notepad:
                startActivity(new Intent(context, NotepadListActivity.class));
                break;
        }
    }

    /**
     * Requests the CALL_PHONE runtime permission and then sends ACTION_CALL, which places the call
     * directly without opening the dialer for confirmation. Any exception while starting the call
     * is printed, and nothing else happens.
     */
    private void call() {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        PermissionUtil.checkPermission(getActivity(), permissions, () -> {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}

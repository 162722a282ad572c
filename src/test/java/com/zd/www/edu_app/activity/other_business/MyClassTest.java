/*
 * Exercises the class screen reached from the 给家长的一封信 entry. setUp logs in and seeds the options,
 * overview and every tab's list reply, so each test only overrides the replies it cares about
 * before it calls open or handleJump. The page helper opens the tab menu, taps a tab name and
 * returns the pager's current page view, which tests search for rows, buttons and text. Flows that
 * pick a file are completed by handing a result intent back to the screen, after which the test
 * waits for the save post that follows the upload. lastForm reads form fields of the newest post,
 * while data() gives JSON bodies.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.stub.SchoolServer;
import com.zd.www.edu_app.utils.FunctionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 给家长的一封信 opens 我的班级: the class's overview and the tabs of the head teacher. */
@RunWith(RobolectricTestRunner.class)
public class MyClassTest {
    private AppTestSupport app;
    /**
     * The activity left after login. Every jump into the class screen starts from it, and
     * nextStarted(main) reads the intent that jump produced.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // Logs in before seeding. The seeds below are only read by requests made later, and tests
        // overwrite single paths, even in the middle of a test, to change the replies that follow.
        main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 100);
        // Shared reply to the class options request, which the screen posts with the chosen class
        // id. It holds one register, one student type and one year-term; the registration test
        // reseeds it with two registers.
        app.server.seed("classManage", JSONObject.parseObject("{\"hasSchoolService\":true,\"faceModule\":false,\"gradeId\":1,\"classId\":5,"
                + "\"registerList\":[{\"value\":1,\"text\":\"春季课后服务\"}],\"studentTypeList\":[{\"id\":1,\"name\":\"走读\"}],\"yearTermList\":[{\"schoolYear\":2023,\"schoolTerm\":2,\"yearTermText\":\"2023学年第二学期\"}]}"));
        // Each triple is a list path, a row field and a text. Every tab list gets one row with id
        // 1 whose field shows the text everyTabListsTheClassRecords looks for, so a new tab there
        // needs a triple here unless it is seeded below.
        for (String[] list : new String[][]{{"dcClassManage/informationList", "title", "期中考试安排"},
                {"dcClassManage/albumList", "title", "秋游相册"}, {"dcClassManage/videoList", "title", "合唱比赛"},
                {"dcClassManage/classHonorList", "honor_title", "流动红旗"}, {"dcClassManage/personalHonorList", "honor_title", "三好学生"},
                {"dcClassManage/attendanceList", "student_name", "李四"}, {"dcClassManage/residenceIllegalList", "stu_name", "王五"},
                {"dcClassManage/residenceAwardList", "stu_name", "赵六"}, {"dcGroup/list", "group_name", "学习小组"},
                {"dcClassManage/authList", "column_text", "班级相册"}}) {
            // For example, the dcGroup/list triple becomes {rows:[{id:1,group_name:学习小组}]}, and
            // the group tests later post back that id 1.
            app.server.seed(list[0], JSONObject.parseObject("{\"rows\":[{\"id\":1,\"" + list[1] + "\":\"" + list[2] + "\"}]}"));
        }
        // Table tasks and charges are read from a values array rather than from rows.
        app.server.seed("dcClassManage/tableTaskList", JSONObject.parseObject("{\"values\":[{\"name\":\"家访记录表\"}]}"));
        app.server.seed("dcClassManage/chargeList", JSONObject.parseObject("{\"values\":[{\"name\":\"春游费\",\"introduction\":\"四月春游\"}]}"));
        // Student 31 on the first page is the row the student-list tests tap. Its id is what the
        // detail, password reset, guardian and face-upload requests carry.
        app.server.seed("classManage/findClassStuList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":31,\"name\":\"张三\",\"seat_no\":3,\"studentTypeStr\":\"走读\"}]}}"));
        app.server.seed("classManage/registerStuList", JSONObject.parseObject("{\"registerStuNum\":1,\"unRegisterStuNum\":0,\"totalStuNum\":1,\"page\":{\"rows\":[{\"id\":31,\"name\":\"登记生\"}]}}"));
        // canCount is false here. The recount and hours tests reseed this path with canCount set
        // and with canCheck on the row.
        app.server.seed("classManage/findStuSchoolService", JSONObject.parseObject("{\"canCount\":false,\"totalPrice\":\"120元\",\"list\":[{\"id\":31,\"name\":\"课后生\"}]}"));
        app.server.seed("classManage/findFreeLeaveList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":2,\"stuName\":\"离校生\"}]}}"));
        // Notice 8's content is what the edit dialog prefills, and its id is what the update and
        // delete posts carry.
        app.server.seed("dcClassManage/noticeList", JSONObject.parseObject("{\"isMaster\":true,\"rows\":[{\"id\":8,\"title\":\"致家长的一封信\",\"resource_title\":\"致家长的一封信\",\"content\":\"请督促孩子完成作业\"}]}"));
        // The stuNum values 40, 22 and 18 are rendered as 40人：男生22人，女生18人, and teacherList fills
        // the teacher section of the overview.
        app.server.seed("dcClassManage/overView", JSONObject.parseObject("{\"isMaster\":true,\"schoolClass\":{\"class_name\":\"高一1班\"},"
                + "\"stuNum\":{\"all\":40,\"male\":22,\"female\":18},\"teacherList\":[{\"courseName\":\"语文\",\"teacherName\":\"李老师\"}]}"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Seeds a single-class list whose master flag is the argument, written as JSON true or false
     * by concatenation. It then jumps through the letter entry and opens the started screen. Tests
     * that seed their own class list call handleJump directly instead.
     */
    private MyClassActivity open(boolean master) {
        app.server.seed("dcClassManage/classList", JSONObject.parseObject("{\"isOk\":true,\"values\":[{\"classId\":5,\"gradeId\":1,"
                + "\"className\":\"高一1班\",\"grade_name\":\"高一\",\"id\":1,\"master\":" + master + "}]}"));
        // handleJump only starts the activity from main. nextStarted takes that intent so that
        // open can build and resume the screen.
        FunctionUtil.handleJump(main, "给家长的一封信");
        return app.open(app.nextStarted(main));
    }

    /**
     * Opens the tab menu from the right icon and lets it show, because tap needs the menu on
     * screen to find the label. It then taps the tab and returns the page now current.
     */
    private View page(MyClassActivity screen, String tab) {
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        app.tap(tab);
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Reading through the screen's adapter at the pager's current item returns the page just
        // selected rather than page 0.
        return screen.adapter.getPage(pager.getCurrentItem()).getView();
    }

    /**
     * The letter entry lands on the class screen titled 我的班级, with the overview as page 0.
     */
    @Test
    public void theLetterEntryOpensTheClassOverview() {
        MyClassActivity screen = open(true);
        assertEquals("我的班级", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        View overview = screen.adapter.getPage(0).getView();
        assertEquals("高一1班", ((TextView) overview.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("40人：男生22人，女生18人", ((TextView) overview.findViewById(R.id.tv_member)).getText().toString());
        assertTrue(AppTestSupport.texts(overview).contains("李老师"));
        // The overview request is a JSON body carrying classId 5 from the seeded class list.
        assertEquals(5, ((JSONObject) app.server.posts("dcClassManage/overView").get(0).data()).getIntValue("classId"));
    }

    @Test
    public void everyTabListsTheClassRecords() {
        MyClassActivity screen = open(true);
        // Pairs of a tab label and a text from that tab's seeded row. 授权管理 shows 班级相册 because that
        // is the authList row's column_text, not the tab's own name.
        String[][] tabs = {{"学生列表", "张三"}, {"课后登记", "登记生"}, {"课后费用", "课后生"}, {"可出校门", "离校生"},
                {"班级通知", "致家长的一封信"}, {"班级资讯", "期中考试安排"}, {"班级相册", "秋游相册"}, {"班级视频", "合唱比赛"},
                {"班级荣誉", "流动红旗"}, {"个人荣誉", "三好学生"}, {"表格填写", "家访记录表"}, {"今日考勤", "李四"},
                {"宿舍违纪", "王五"}, {"住宿销分", "赵六"}, {"收费项目", "春游费"}, {"授权管理", "班级相册"}, {"小组管理", "学习小组"}};
        // Each pass reopens the tab menu through page, so the order of tabs on screen does not
        // matter to this loop.
        for (String[] tab : tabs) {
            AppTestSupport.textView(page(screen, tab[0]), tab[1]);
        }
    }

    /**
     * Notice save, edit and delete. The title is checked before the content, and nothing is posted
     * until both are filled.
     */
    @Test
    public void aLetterToParentsIsWrittenEditedAndDeleted() {
        MyClassActivity screen = open(true);
        View notices = page(screen, "班级通知");
        notices.findViewById(R.id.btn_add).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) popup.findViewById(R.id.et_title)).setText("家长会通知");
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("dcClassManage/saveNotice").isEmpty());
        ((TextView) popup.findViewById(R.id.et_content)).setText("本周五家长会");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The save is a JSON body with classId 5 and the entered content.
        JSONObject saved = (JSONObject) app.server.posts("dcClassManage/saveNotice").get(0).data();
        assertEquals(5, saved.getIntValue("classId"));
        assertEquals("本周五家长会", saved.getString("content"));
        // Saving reloads the list, so noticeList has two posts: one when the tab opened and one
        // after the save.
        assertEquals(2, app.server.posts("dcClassManage/noticeList").size());

        RecyclerView list = notices.findViewById(R.id.recyclerView);
        // Rows are found by title. The edit dialog is prefilled with the row's content, and the
        // update posts id 8 with the new text.
        AppTestSupport.row(list, "致家长的一封信").findViewById(R.id.tv_update).performClick();
        app.idle();
        popup = ShadowDialog.getLatestDialog();
        assertEquals("请督促孩子完成作业", ((TextView) popup.findViewById(R.id.et_content)).getText().toString());
        ((TextView) popup.findViewById(R.id.et_content)).setText("家长会改到周六");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject updated = (JSONObject) app.server.posts("dcClassManage/updateNotice").get(0).data();
        assertEquals(8, updated.getIntValue("id"));
        assertEquals("家长会改到周六", updated.getString("content"));

        // Deleting needs confirmation and then posts the same notice id 8.
        AppTestSupport.row(list, "致家长的一封信").findViewById(R.id.tv_delete).performClick();
        app.idle();
        app.confirm();
        assertEquals(8, ((JSONObject) app.server.posts("dcClassManage/deleteNotice").get(0).data()).getIntValue("id"));
    }

    /**
     * With two classes, the first entry (classId 5) is shown. Picking the second from the class
     * menu reloads the overview for classId 6 and rebuilds the pager.
     */
    @Test
    public void anotherClassIsChosenFromTheClassList() {
        app.server.seed("dcClassManage/classList", JSONObject.parseObject("{\"isOk\":true,\"values\":["
                + "{\"classId\":5,\"gradeId\":1,\"className\":\"高一1班\",\"id\":1},{\"classId\":6,\"gradeId\":1,\"className\":\"高一2班\",\"id\":2}]}"));
        FunctionUtil.handleJump(main, "给家长的一封信");
        MyClassActivity screen = app.open(app.nextStarted(main));
        assertEquals(5, screen.classBean.getClassId().intValue());
        // The second right icon opens the list of classes from the seeded reply, labelled by
        // className.
        screen.findViewById(R.id.iv_right_2).performClick();
        app.idle();
        app.tap("高一2班");
        List<SchoolServer.Post> overviews = app.server.posts("dcClassManage/overView");
        // Only the newest overview post is read, because the first one was made for class 5 on
        // opening.
        assertEquals(6, ((JSONObject) overviews.get(overviews.size() - 1).data()).getIntValue("classId"));
        // The rebuilt pager holds 12 pages for an entry that carries no master flag.
        assertEquals(12, screen.adapter.getCount());
    }

    /**
     * The options request is made once per chosen class: classId 5 on opening and 6 after
     * switching.
     */
    @Test
    public void theOptionsOfTheChosenClassAreAsked() {
        app.server.seed("dcClassManage/classList", JSONObject.parseObject("{\"isOk\":true,\"values\":["
                + "{\"classId\":5,\"gradeId\":1,\"className\":\"高一1班\",\"id\":1},{\"classId\":6,\"gradeId\":1,\"className\":\"高一2班\",\"id\":2}]}"));
        FunctionUtil.handleJump(main, "给家长的一封信");
        MyClassActivity screen = app.open(app.nextStarted(main));
        assertEquals("5", lastForm("classManage").get("classId"));
        screen.findViewById(R.id.iv_right_2).performClick();
        app.idle();
        app.tap("高一2班");
        // Exactly two posts prove that switching makes one new options request, not a repeat of
        // the first.
        assertEquals(2, app.server.posts("classManage").size());
        assertEquals("6", lastForm("classManage").get("classId"));
    }

    /**
     * A viewAll reply lists grades instead of classes and adds a default duty, so the screen first
     * opens a grade-and-class dialog.
     */
    @Test
    public void aViewAllUserPicksTheGradeAndClass() {
        app.server.seed("dcClassManage/classList", JSONObject.parseObject("{\"isOk\":true,\"viewAll\":true,"
                + "\"defaultClassDuty\":{\"gradeId\":1,\"classId\":5,\"className\":\"1班\"},"
                + "\"values\":[{\"id\":1,\"grade_name\":\"高一\"},{\"id\":2,\"grade_name\":\"高二\"}]}"));
        app.server.seed("dcClassManage/getClassList", JSONObject.parseObject("{\"values\":[{\"id\":9,\"name\":\"3班\",\"gradeId\":2}]}"));
        FunctionUtil.handleJump(main, "给家长的一封信");
        MyClassActivity screen = app.open(app.nextStarted(main));
        // The dialog comes up with 高一 in the grade field before the user touches it.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("高一", ((TextView) popup.findViewById(R.id.tv_grade)).getText().toString());
        popup.findViewById(R.id.tv_grade).performClick();
        app.idle();
        app.tap("高二");
        // After the grade is changed, submitting without a class is refused with a toast.
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.tv_class).performClick();
        app.idle();
        // The class list for the picked grade is requested only when the class field is opened,
        // with gradeId 2 in the body.
        assertEquals(2, ((JSONObject) app.server.posts("dcClassManage/getClassList").get(0).data()).getIntValue("gradeId"));
        app.tap("3班");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The shown class name joins grade and class names: 高二 plus 3班 gives 高二3班.
        assertEquals("高二3班", screen.classBean.getClassName());
        // Reading post 0 shows that no overview was requested before the dialog was submitted; the
        // first request carries class 9.
        assertEquals(9, ((JSONObject) app.server.posts("dcClassManage/overView").get(0).data()).getIntValue("classId"));
    }

    /**
     * Student details come from the residence lookup posted with studentId 31.
     */
    @Test
    public void theStudentListShowsAStudentsDetails() {
        app.server.seed("residence/teacherManageResidence/findStudentInformation", JSONObject.parseObject(
                "{\"value\":{\"name\":\"张三\",\"residenceName\":\"5号楼301\"}}"));
        MyClassActivity screen = open(true);
        View students = page(screen, "学生列表");
        AppTestSupport.textView(students, "张三").performClick();
        app.idle();
        app.tap("查看学生信息");
        assertEquals("31", app.server.posts("residence/teacherManageResidence/findStudentInformation").get(0).form.get("studentId"));
        // The seed has no points field, so the residence line reads 5号楼301 [积分:null].
        assertTrue(AppTestSupport.dialogTexts(), AppTestSupport.dialogTexts().contains("5号楼301 [积分:null]"));
    }

    /**
     * Paging: the second page is seeded only after the first is shown, and both students must
     * still be listed after it loads.
     */
    @Test
    public void loadingMoreStudentsKeepsTheFirstPage() {
        MyClassActivity screen = open(true);
        View students = page(screen, "学生列表");
        AppTestSupport.textView(students, "张三");
        // Only requests made from here on get the new page with student 32.
        app.server.seed("classManage/findClassStuList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":32,\"name\":\"李四\",\"seat_no\":4}]}}"));
        // The idle scroll callback is called directly on the table's first list to trigger the
        // next-page load.
        AppTestSupport.firstList(students.findViewById(R.id.ll_table_container))
                .onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        app.idle();
        List<SchoolServer.Post> asked = app.server.posts("classManage/findClassStuList");
        // The newest list request asks for pageNumber 2, as a string form field.
        assertEquals("2", asked.get(asked.size() - 1).form.get("pageNumber"));
        AppTestSupport.textView(students, "李四");
        AppTestSupport.textView(students, "张三");
    }

    /**
     * Class honors need an attachment. The form is rejected without one, the file comes back from
     * the picker, and the save carries the upload's path.
     */
    @Test
    public void aClassHonorNeedsItsAttachmentWhichThePageReceivesFromThePicker() throws Exception {
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.context.getCacheDir(), "奖状.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        MyClassActivity screen = open(true);
        page(screen, "班级荣誉").findViewById(R.id.btn_add).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.et_title)).setText("文明班级");
        ((TextView) popup.findViewById(R.id.tv_date)).setText("2024-05-01");
        ((TextView) popup.findViewById(R.id.et_content)).setText("五月文明班级");
        popup.findViewById(R.id.btn_submit).performClick();
        // Title, date and content are filled, so the attachment is the only check left that fails.
        assertEquals("附件不能为空", ShadowToast.getTextOfLatestToast());

        popup.findViewById(R.id.btn_select).performClick();
        // The select button starts the picker screen, and nextStarted captures its intent so a
        // result can be returned for it.
        Intent picker = app.nextStarted(screen);
        // The path is returned under result_file_path. receiveResult delivers it to the screen as
        // if the picker had finished with RESULT_OK.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file.getAbsolutePath()));
        app.idle();
        assertTrue(AppTestSupport.texts(popup.findViewById(R.id.ll_attachment)).contains("奖状.jpg"));
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcClassManage/saveClassHonor").isEmpty());
        JSONObject saved = (JSONObject) app.server.posts("dcClassManage/saveClassHonor").get(0).data();
        assertEquals(5, saved.getIntValue("class_id"));
        assertEquals("奖状.jpg", saved.getString("file_name"));
        // file_name is the picked file's name, and file_path resolves on the stub server to the 3
        // bytes written, so the upload happens before the save.
        assertEquals(3, app.server.file(saved.getString("file_path")).length);
    }

    /**
     * Authorization checks run in order: a column must be chosen first, and the user field refuses
     * to open until a relation type is picked.
     */
    @Test
    public void theHeadTeacherAuthorizesStudentsForAColumnAndRemovesIt() {
        app.server.seed("dcClassManage/authList", JSONObject.parseObject(
                "{\"isMaster\":true,\"rows\":[{\"id\":1,\"column_text\":\"班级通知\",\"relation_name\":\"王五\"}]}"));
        app.server.seed("dcStudent/findStudentByClassId", JSONArray.parseArray("[{\"id\":31,\"name\":\"张三\"},{\"id\":32,\"name\":\"李四\"}]"));
        // The class list supplies the column and relation-type options. 班级相册 has value 3 and 学生
        // has value 2, and the save posts both values as strings.
        app.server.seed("dcClassManage/classList", JSONObject.parseObject("{\"isOk\":true,\"columns\":[{\"text\":\"班级相册\",\"value\":3}],"
                + "\"authRelationType\":[{\"text\":\"学生\",\"value\":2}],\"values\":[{\"classId\":5,\"gradeId\":1,\"className\":\"高一1班\",\"master\":true}]}"));
        FunctionUtil.handleJump(main, "给家长的一封信");
        MyClassActivity screen = app.open(app.nextStarted(main));
        View auths = page(screen, "授权管理");
        auths.findViewById(R.id.btn_add).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_submit).performClick();
        // An empty submit is refused on the column check before anything else is looked at.
        assertEquals("授权栏目不能为空", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.tv_name).performClick();
        app.idle();
        app.tap("班级相册");
        popup.findViewById(R.id.tv_user).performClick();
        // Tapping the user field before a type is chosen only shows a toast; no student dialog
        // opens.
        assertEquals("请先选择授权对象类型", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.tv_user_type).performClick();
        app.idle();
        app.tap("学生");
        popup.findViewById(R.id.tv_user).performClick();
        app.idle();
        // Picking 学生 makes the user field open a student dialog filled from findStudentByClassId.
        // Choosing student 32 and submitting that dialog fills the field.
        Dialog students = ShadowDialog.getLatestDialog();
        AppTestSupport.textView(students.findViewById(R.id.ll_content), "李四").performClick();
        students.findViewById(R.id.btn_submit).performClick();
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject saved = (JSONObject) app.server.posts("dcClassManage/saveAuth").get(0).data();
        assertEquals("3", saved.getString("column_type"));
        assertEquals("2", saved.getString("relation_type"));
        // ids and names carry the chosen student's id 32 and name as strings.
        assertEquals("32", saved.getString("ids"));
        assertEquals("李四", saved.getString("names"));

        // Deleting the existing row posts its row id 1 under the name ids.
        AppTestSupport.row((RecyclerView) auths.findViewById(R.id.recyclerView), "班级通知").findViewById(R.id.tv_delete).performClick();
        app.idle();
        app.confirm();
        assertEquals(1, ((JSONObject) app.server.posts("dcClassManage/deleteAuth").get(0).data()).getIntValue("ids"));
    }

    /**
     * Two registers are seeded so that picking the second one shows up in the posted registerId.
     */
    @Test
    public void theRegistrationsAreFilteredByCountAndPublicationAndTheParentsTexted() {
        app.server.seed("classManage", JSONObject.parseObject("{\"hasSchoolService\":true,\"faceModule\":false,\"gradeId\":1,\"classId\":5,"
                + "\"registerList\":[{\"value\":1,\"text\":\"春季课后服务\"},{\"value\":2,\"text\":\"秋季课后服务\"}],"
                + "\"studentTypeList\":[],\"yearTermList\":[{\"schoolYear\":2023,\"schoolTerm\":2}]}"));
        MyClassActivity screen = open(true);
        View registrations = page(screen, "课后登记");
        // The unregistered count filters the list with registerStatus 0.
        registrations.findViewById(R.id.tv_count_unregister).performClick();
        app.idle();
        assertEquals("0", lastForm("classManage/registerStuList").get("registerStatus"));
        registrations.findViewById(R.id.tv_publish).performClick();
        app.idle();
        app.tap("秋季课后服务");
        // The publish selector switches the register, and the list request carries registerId 2.
        assertEquals("2", lastForm("classManage/registerStuList").get("registerId"));

        // Texting parents: pick student 31 in the dialog, submit, then press 确定 on the
        // confirmation that follows.
        registrations.findViewById(R.id.btn_msg).performClick();
        app.idle();
        Dialog students = ShadowDialog.getLatestDialog();
        AppTestSupport.textView(students.findViewById(R.id.ll_content), "登记生").performClick();
        students.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The confirmation's button is found by text inside the newest dialog's decor view.
        AppTestSupport.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        app.idle();
        // The SMS post sends the chosen student ids and keeps the registerId 2 chosen earlier.
        assertEquals("31", lastForm("classManage/sendSmsForRegister").get("stuIds"));
        assertEquals("2", lastForm("classManage/sendSmsForRegister").get("registerId"));
    }

    /**
     * Service recount and hours check. The reseeded reply sets canCount and the row's canCheck,
     * with year 2023 and term 2.
     */
    @Test
    public void afterSchoolServiceIsSettledAndAStudentsHoursCheckedWithMaterial() throws Exception {
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(app.context.getCacheDir(), "签到表.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{4, 5});
        }
        app.server.seed("classManage/findStuSchoolService", JSONObject.parseObject("{\"canCount\":true,\"totalPrice\":\"120元\","
                + "\"list\":[{\"id\":31,\"name\":\"课后生\",\"canCheck\":true,\"schoolYear\":2023,\"schoolTerm\":2}]}"));
        app.server.seed("classManage/editServiceCheck", JSONObject.parseObject("{\"value\":{\"id\":7,\"studentId\":31,\"addPeriod\":\"2\"}}"));
        MyClassActivity screen = open(true);
        View service = page(screen, "课后费用");
        // The recount asks for confirmation and then posts initSchoolServiceRecord with schoolYear
        // 2023.
        service.findViewById(R.id.btn_re_count).performClick();
        app.idle();
        app.confirm();
        assertEquals("2023", lastForm("classManage/initSchoolServiceRecord").get("schoolYear"));

        AppTestSupport.textView(service.findViewById(R.id.ll_table_container), "课后生").performClick();
        app.idle();
        // The cell menu's 期初核算 first requests editServiceCheck, whose value fills the popup.
        app.tap("期初核算");
        Dialog popup = ShadowDialog.getLatestDialog();
        // addPeriod 2 comes from the editServiceCheck reply.
        assertEquals("2", ((TextView) popup.findViewById(R.id.et_add_period)).getText().toString());
        popup.findViewById(R.id.btn_file).performClick();
        Intent picker = app.nextStarted(screen);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The photo picker returns paths under EXTRA_SELECTED_PHOTOS, and the popup waits until
        // one file card is shown.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", picked));
        app.await(() -> ((ViewGroup) popup.findViewById(R.id.ll_file)).getChildCount() == 1);
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        Map<String, String> saved = lastForm("classManage/saveServiceCheck");
        // The save posts check id 7 from editServiceCheck, the photo's name as addFile, and
        // addFileUrl pointing at the 2 uploaded bytes.
        assertEquals("7", saved.get("id"));
        assertEquals("签到表.jpg", saved.get("addFile"));
        assertEquals(2, app.server.file(saved.get("addFileUrl")).length);
    }

    /**
     * The introduction dialog is prefilled from the overview and saves with classId 5 and the new
     * text.
     */
    @Test
    public void theHeadTeacherEditsTheIntroductionButNotAWebConvention() {
        app.server.seed("dcClassManage/overView", JSONObject.parseObject("{\"isMaster\":true,\"schoolClass\":{\"class_name\":\"高一1班\","
                + "\"introduction\":\"团结奋进\",\"convention\":\"<p>按时到校</p>\"}}"));
        View overview = open(true).adapter.getPage(0).getView();
        overview.findViewById(R.id.btn_update_intro).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("团结奋进", ((TextView) popup.findViewById(R.id.et)).getText().toString());
        ((TextView) popup.findViewById(R.id.et)).setText("勤学善思");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject saved = (JSONObject) app.server.posts("dcClassManage/saveIntroduction").get(0).data();
        assertEquals(5, saved.getIntValue("classId"));
        assertEquals("勤学善思", saved.getString("introduction"));

        overview.findViewById(R.id.btn_update_convention).performClick();
        app.idle();
        // A convention holding HTML markup opens with its submit button hidden, so it cannot be
        // edited here.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).getVisibility());
    }

    /**
     * Duty editing: the popup lists the two duties from editStuClassDuty, and both changes are
     * sent in one stuDutyMappingJson array, in the listed order.
     */
    @Test
    public void studentDutiesAreReassignedAndCleared() {
        app.server.seed("dcClassManage/editStuClassDuty", JSONObject.parseObject("{\"values\":[{\"id\":1,\"duty_name\":\"班长\","
                + "\"student_id\":31,\"student_name\":\"张三\"},{\"id\":2,\"duty_name\":\"学习委员\",\"student_id\":33,\"student_name\":\"王五\"}]}"));
        app.server.seed("dcStudent/findStudentByClassId", JSONArray.parseArray("[{\"id\":31,\"name\":\"张三\"},{\"id\":32,\"name\":\"李四\"}]"));
        View overview = open(true).adapter.getPage(0).getView();
        overview.findViewById(R.id.btn_update_stu_duty).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        View content = popup.findViewById(R.id.ll_content);
        ((View) AppTestSupport.textView(content, "班长").getParent()).findViewById(R.id.tv_update_duty).performClick();
        app.idle();
        app.tap("李四");
        ((View) AppTestSupport.textView(content, "学习委员").getParent()).findViewById(R.id.tv_clear_duty).performClick();
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONArray duties = JSONArray.parseArray(((JSONObject) app.server.posts("dcClassManage/updateStuClassDuty").get(0).data())
                .getString("stuDutyMappingJson"));
        // The reassigned duty carries studentId 32 and that student's name as stuUserName.
        assertEquals(32, duties.getJSONObject(0).getIntValue("studentId"));
        assertEquals("李四", duties.getJSONObject(0).getString("stuUserName"));
        // A cleared duty keeps its place in the array with no studentId and an empty stuUserName.
        assertEquals(null, duties.getJSONObject(1).get("studentId"));
        assertEquals("", duties.getJSONObject(1).getString("stuUserName"));
    }

    /**
     * Attendance is reseeded after the tab is open, so only the request made on switching type
     * gets the row with a leave reason.
     */
    @Test
    public void attendanceIsShownByTypeWithTheLeaveReason() {
        MyClassActivity screen = open(false);
        View attendance = page(screen, "今日考勤");
        // The new row is keyed by residence_name and carries reason_for_leave.
        app.server.seed("dcClassManage/attendanceList", JSONObject.parseObject(
                "{\"rows\":[{\"student_name\":\"李四\",\"residence_name\":\"5号楼301\",\"reason_for_leave\":\"发烧\"}]}"));
        attendance.findViewById(R.id.btn_type).performClick();
        app.idle();
        app.tap("住宿考勤");
        List<SchoolServer.Post> asked = app.server.posts("dcClassManage/attendanceList");
        // Choosing 住宿考勤 sends listAttendanceType 2 in the JSON body.
        assertEquals(2, ((JSONObject) asked.get(asked.size() - 1).data()).getIntValue("listAttendanceType"));
        // The row is found by its residence name, and its reason button shows the leave reason in
        // a dialog.
        View row = AppTestSupport.row((RecyclerView) attendance.findViewById(R.id.recyclerView), "5号楼301");
        row.findViewById(R.id.btn_reason).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("发烧"));
    }

    /**
     * Albums need photos. Two 1-byte files are written, and saving is refused until photos are
     * picked.
     */
    @Test
    public void anAlbumNeedsItsPhotosWhichAreUploadedBeforeItIsSaved() throws Exception {
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"春游1.jpg", "春游2.jpg"}) {
            File photo = new File(app.context.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{7});
            }
            photos.add(photo.getAbsolutePath());
        }
        MyClassActivity screen = open(false);
        page(screen, "班级相册").findViewById(R.id.btn_add).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.et_title)).setText("春游");
        popup.findViewById(R.id.btn_submit).performClick();
        // A title alone is not enough: the photo set is checked next.
        assertEquals("图片集不能为空", ShadowToast.getTextOfLatestToast());
        // The + cell of the nine-photo layout starts the picker, which returns both paths.
        AppTestSupport.textView(popup.findViewById(R.id.snpl), "+").performClick();
        Intent picker = app.nextStarted(screen);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", photos));
        app.idle();
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcClassManage/saveAlbum").isEmpty());
        JSONObject saved = (JSONObject) app.server.posts("dcClassManage/saveAlbum").get(0).data();
        assertEquals("春游", saved.getString("resource_title"));
        JSONArray images = JSONArray.parseArray(saved.getString("imagesJson"));
        assertEquals(2, images.size());
        // imagesJson lists both photos, each with a filePath that resolves to its uploaded single
        // byte.
        assertEquals(1, app.server.file(images.getJSONObject(0).getString("filePath")).length);
    }

    /**
     * A table with candidates: fill asks tableTaskWritableAuth for the people who may be filled
     * for, then a chosen candidate goes to the fill screen.
     */
    @Test
    public void aTableIsFilledForThePersonChosenAndItsRecordsOpened() {
        app.server.seed("dcClassManage/tableTaskList", JSONObject.parseObject(
                "{\"values\":[{\"id\":4,\"name\":\"家访记录表\",\"belong_type\":3,\"type\":2}]}"));
        app.server.seed("dcClassManage/tableTaskWritableAuth", JSONObject.parseObject(
                "{\"values\":[{\"category\":\"1\",\"categoryName\":\"班主任\",\"id\":12,\"name\":\"李老师\"}]}"));
        MyClassActivity screen = open(true);
        RecyclerView tables = page(screen, "表格填写").findViewById(R.id.recyclerView);
        AppTestSupport.row(tables, "家访记录表").findViewById(R.id.btn_fill).performClick();
        app.idle();
        // The request carries the table's id 4 and the class's id 5.
        JSONObject asked = (JSONObject) app.server.posts("dcClassManage/tableTaskWritableAuth").get(0).data();
        assertEquals(4, asked.getIntValue("tableId"));
        assertEquals(5, asked.getIntValue("classId"));
        app.tap("李老师");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        Intent fill = app.nextStarted(screen);
        assertEquals("fill_table_task", fill.getStringExtra("operation"));
        assertEquals(4, fill.getIntExtra("tableId", 0));
        // The candidate's numeric id 12 arrives as the string 12, and its categoryName becomes
        // group_name.
        assertEquals("12", fill.getStringExtra("person_id"));
        assertEquals("班主任", fill.getStringExtra("group_name"));

        // The records button starts a screen titled with the table name plus 已填写记录.
        AppTestSupport.row(tables, "家访记录表").findViewById(R.id.btn_record).performClick();
        Intent records = app.nextStarted(screen);
        assertEquals(4, records.getIntExtra("tableId", 0));
        assertEquals("家访记录表已填写记录", records.getStringExtra("title"));
    }

    /**
     * With an empty candidate list, fill starts a picker screen straight away instead of a dialog.
     */
    @Test
    public void aTableWithoutCandidatesIsFilledForTheTeacherPicked() {
        app.server.seed("dcClassManage/tableTaskList", JSONObject.parseObject(
                "{\"values\":[{\"id\":4,\"name\":\"听课记录表\",\"belong_type\":3}]}"));
        app.server.seed("dcClassManage/tableTaskWritableAuth", JSONObject.parseObject("{\"values\":[]}"));
        MyClassActivity screen = open(true);
        RecyclerView tables = page(screen, "表格填写").findViewById(R.id.recyclerView);
        AppTestSupport.row(tables, "听课记录表").findViewById(R.id.btn_fill).performClick();
        // No idle is needed before reading the picker intent, because the empty reply leads
        // straight to the picker screen.
        Intent picker = app.nextStarted(screen);
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("id", "12").putExtra("name", "李老师"));
        // The second nextStarted reads the fill screen started once the picker result arrives. Its
        // person fields come from that result.
        Intent fill = app.nextStarted(screen);
        assertEquals("fill_table_task", fill.getStringExtra("operation"));
        assertEquals(4, fill.getIntExtra("tableId", 0));
        assertEquals(3, fill.getIntExtra("belongType", 0));
        assertEquals("12", fill.getStringExtra("person_id"));
        assertEquals("李老师", fill.getStringExtra("person_name"));
    }

    /**
     * Group members are requested with group id 1 and shown in a dialog. The editor intent carries
     * the group id and the duties from getStuGroupDutyList.
     */
    @Test
    public void aGroupsMembersAreShownItIsEditedWithTheDutiesAndDeleted() {
        app.server.seed("dcGroup/getRelationStudentList", JSONObject.parseObject("{\"values\":[{\"name\":\"张三\"}]}"));
        app.server.seed("dcGroup/getStuGroupDutyList", JSONArray.parseArray("[{\"id\":1,\"duty_name\":\"组长\"}]"));
        MyClassActivity screen = open(true);
        View groups = page(screen, "小组管理");
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        AppTestSupport.row(list, "学习小组").findViewById(R.id.btn_member).performClick();
        app.idle();
        assertEquals(1, ((JSONObject) app.server.posts("dcGroup/getRelationStudentList").get(0).data()).getIntValue("id"));
        assertTrue(AppTestSupport.dialogTexts().contains("张三"));

        AppTestSupport.row(list, "学习小组").findViewById(R.id.btn_update).performClick();
        Intent editor = app.nextStarted(screen);
        assertEquals("edit", editor.getStringExtra("operation"));
        assertEquals(1, editor.getIntExtra("id", 0));
        // duty_json is a JSON string, so the test only checks that it contains the duty name.
        assertTrue(editor.getStringExtra("duty_json").contains("组长"));
        // Records the list post count so the assertion can show that a RESULT_OK from the editor
        // reloads the group list exactly once.
        int asked = app.server.posts("dcGroup/list").size();
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK, new Intent());
        app.idle();
        assertEquals(asked + 1, app.server.posts("dcGroup/list").size());

        // Deleting the group is confirmed first, then posts id 1.
        AppTestSupport.row(list, "学习小组").findViewById(R.id.btn_delete).performClick();
        app.idle();
        app.confirm();
        assertEquals(1, ((JSONObject) app.server.posts("dcGroup/deleteGroup").get(0).data()).getIntValue("id"));
    }

    /**
     * Dormitory violation and award rows open detail dialogs showing rule_content and award_note.
     */
    @Test
    public void dormitoryRecordsShowTheirDetailsAndAStudentsViolations() {
        app.server.seed("dcClassManage/residenceIllegalList", JSONObject.parseObject(
                "{\"rows\":[{\"id\":1,\"stu_name\":\"王五\",\"rule_content\":\"晚归\",\"score\":2}]}"));
        app.server.seed("dcClassManage/residenceAwardList", JSONObject.parseObject(
                "{\"rows\":[{\"id\":1,\"stu_id\":41,\"stu_name\":\"赵六\",\"award_note\":\"主动打扫\"}]}"));
        MyClassActivity screen = open(true);
        View illegal = page(screen, "宿舍违纪");
        AppTestSupport.row((RecyclerView) illegal.findViewById(R.id.recyclerView), "王五").findViewById(R.id.btn_detail).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts(), AppTestSupport.dialogTexts().contains("晚归"));

        RecyclerView awards = page(screen, "住宿销分").findViewById(R.id.recyclerView);
        AppTestSupport.row(awards, "赵六").findViewById(R.id.btn_detail).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts(), AppTestSupport.dialogTexts().contains("主动打扫"));
        // An empty violation reply only shows the toast 查无违规记录 and starts no screen.
        app.server.seed("dcResidenceAward/findStuIllegalInfo", JSONArray.parseArray("[]"));
        AppTestSupport.row(awards, "赵六").findViewById(R.id.btn_illegal_record).performClick();
        app.idle();
        assertEquals("查无违规记录", ShadowToast.getTextOfLatestToast());
        // Reseeded with one violation, the second lookup starts a table screen instead.
        app.server.seed("dcResidenceAward/findStuIllegalInfo", JSONArray.parseArray("[{\"rule_content\":\"晚归\",\"score\":2}]"));
        AppTestSupport.row(awards, "赵六").findViewById(R.id.btn_illegal_record).performClick();
        Intent table = app.nextStarted(screen);
        // Post 1 is the second lookup; it sends the award row's stu_id 41 as stuId.
        assertEquals(41, ((JSONObject) app.server.posts("dcResidenceAward/findStuIllegalInfo").get(1).data()).getIntValue("stuId"));
        // The title is the student's name plus 的违规违纪记录, and the json extra carries the returned
        // records.
        assertEquals("赵六的违规违纪记录", table.getStringExtra("title"));
        assertTrue(table.getStringExtra("json").contains("晚归"));
    }

    /**
     * Album preview, edit and delete, with one stored photo in imagesJson.
     */
    @Test
    public void anAlbumIsViewedEditedWithItsPhotosKeptAndDeleted() {
        String images = "[{\"filePath\":\"album/1.jpg\",\"fileName\":\"1.jpg\"}]";
        app.server.seed("dcClassManage/albumList", JSONObject.parseObject("{\"isMaster\":true,\"rows\":[{\"id\":1,\"title\":\"秋游相册\"}]}"));
        app.server.seed("dcClassManage/editAlbum", new JSONObject().fluentPut("value",
                new JSONObject().fluentPut("id", 1).fluentPut("resource_title", "秋游相册").fluentPut("imagesJson", images)));
        MyClassActivity screen = open(true);
        RecyclerView albums = page(screen, "班级相册").findViewById(R.id.recyclerView);
        AppTestSupport.row(albums, "秋游相册").findViewById(R.id.btn_view).performClick();
        app.idle();
        // The preview requests editAlbum with isPreview true, and its dialog shows the one stored
        // photo.
        assertTrue(((JSONObject) app.server.posts("dcClassManage/editAlbum").get(0).data()).getBooleanValue("isPreview"));
        assertEquals(1, ((BGASortableNinePhotoLayout) ShadowDialog.getLatestDialog().findViewById(R.id.snpl)).getItemCount());

        AppTestSupport.row(albums, "秋游相册").findViewById(R.id.tv_update).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("秋游相册", ((TextView) popup.findViewById(R.id.et_title)).getText().toString());
        ((TextView) popup.findViewById(R.id.et_title)).setText("秋游照片");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject updated = (JSONObject) app.server.posts("dcClassManage/updateAlbum").get(0).data();
        assertEquals(1, updated.getIntValue("id"));
        assertEquals("秋游照片", updated.getString("resource_title"));
        // Editing sends imagesJson back as the exact string received, since no photo was added or
        // removed.
        assertEquals(images, updated.getString("imagesJson"));

        AppTestSupport.row(albums, "秋游相册").findViewById(R.id.tv_delete).performClick();
        app.idle();
        app.confirm();
        // Deleting posts the album id together with classId 5.
        JSONObject deleted = (JSONObject) app.server.posts("dcClassManage/deleteAlbum").get(0).data();
        assertEquals(1, deleted.getIntValue("id"));
        assertEquals(5, deleted.getIntValue("classId"));
    }

    /**
     * Removing the first of two stored photos drops it from the saved imagesJson.
     */
    @Test
    public void aPhotoDeletedFromAnAlbumIsLeftOutWhenItIsSaved() {
        app.server.seed("dcClassManage/albumList", JSONObject.parseObject("{\"isMaster\":true,\"rows\":[{\"id\":1,\"title\":\"秋游相册\"}]}"));
        app.server.seed("dcClassManage/editAlbum", new JSONObject().fluentPut("value", new JSONObject().fluentPut("id", 1)
                .fluentPut("resource_title", "秋游相册").fluentPut("imagesJson",
                        "[{\"filePath\":\"album/1.jpg\",\"fileName\":\"1.jpg\"},{\"filePath\":\"album/2.jpg\",\"fileName\":\"2.jpg\"}]")));
        MyClassActivity screen = open(true);
        RecyclerView albums = page(screen, "班级相册").findViewById(R.id.recyclerView);
        AppTestSupport.row(albums, "秋游相册").findViewById(R.id.tv_update).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The first × mark found in the photo layout belongs to the first photo.
        AppTestSupport.textView(popup.findViewById(R.id.snpl), "×").performClick();
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject updated = (JSONObject) app.server.posts("dcClassManage/updateAlbum").get(0).data();
        JSONArray images = JSONArray.parseArray(updated.getString("imagesJson"));
        assertEquals(1, images.size());
        // Only album/2.jpg remains, with its fileName 2.jpg.
        assertEquals("album/2.jpg", images.getJSONObject(0).getString("filePath"));
        assertEquals("2.jpg", images.getJSONObject(0).getString("fileName"));
    }

    /**
     * Leave search sends the typed text as stuName.
     */
    @Test
    public void aLeaveIsSearchedRefusedWithoutItsStudentEditedAndDeleted() {
        app.server.seed("classManage/findFreeLeaveList", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":2,\"stuId\":31,"
                + "\"stuName\":\"离校生\",\"reason\":\"看病\",\"startDate\":\"2024-05-01 08:00:00\",\"endDate\":\"2024-05-01 12:00:00\"}]}}"));
        MyClassActivity screen = open(true);
        View leaves = page(screen, "可出校门");
        ((TextView) leaves.findViewById(R.id.et_search)).setText("离校");
        leaves.findViewById(R.id.tv_search).performClick();
        app.idle();
        assertEquals("离校", lastForm("classManage/findFreeLeaveList").get("stuName"));

        // Adding a leave without a student is refused with a toast before any save is posted.
        leaves.findViewById(R.id.tv_audit_add).performClick();
        app.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择离校学生", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("classManage/saveFreeLeave").isEmpty());

        AppTestSupport.textView(leaves.findViewById(R.id.ll_table_container), "离校生").performClick();
        app.idle();
        // Editing from the cell menu prefills the reason, then posts id 2 with the new reason.
        app.tap("修改");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("看病", ((TextView) popup.findViewById(R.id.et_content)).getText().toString());
        ((TextView) popup.findViewById(R.id.et_content)).setText("复诊");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("2", lastForm("classManage/updateFreeLeave").get("id"));
        assertEquals("复诊", lastForm("classManage/updateFreeLeave").get("reason"));
        // The list reload after the update sends an empty stuName while the search box still holds
        // 离校.
        assertEquals("", lastForm("classManage/findFreeLeaveList").get("stuName"));

        AppTestSupport.textView(leaves.findViewById(R.id.ll_table_container), "离校生").performClick();
        app.idle();
        // Deleting from the cell menu is confirmed, then posts id 2.
        app.tap("删除");
        app.confirm();
        assertEquals("2", lastForm("classManage/delFreeLeave").get("id"));
    }

    /**
     * Video checks run title first, then file.
     */
    @Test
    public void aVideoNeedsItsTitleAndFileWhichIsUploadedBeforeItIsSaved() throws Exception {
        File video = new File(app.context.getCacheDir(), "合唱.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        MyClassActivity screen = open(true);
        page(screen, "班级视频").findViewById(R.id.btn_add).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) popup.findViewById(R.id.et_title)).setText("合唱比赛");
        popup.findViewById(R.id.btn_submit).performClick();
        // The title now passes, so the missing video file is what gets reported.
        assertEquals("视频文件不能为空", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.btn_select).performClick();
        Intent picker = app.nextStarted(screen);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(video.getAbsolutePath());
        // The video picker returns paths under media_paths. The file name shows in the video area
        // before the save carries a file_path resolving to the 3 uploaded bytes.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("media_paths", picked));
        app.idle();
        AppTestSupport.textView(popup.findViewById(R.id.ll_video), "合唱.mp4");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcClassManage/saveVideo").isEmpty());
        JSONObject saved = (JSONObject) app.server.posts("dcClassManage/saveVideo").get(0).data();
        assertEquals("合唱比赛", saved.getString("resource_title"));
        assertEquals("合唱.mp4", saved.getString("file_name"));
        assertEquals(3, app.server.file(saved.getString("file_path")).length);
    }

    /**
     * Password reset from the student's cell menu, then the guardian screen.
     */
    @Test
    public void aParentsPasswordIsResetOnlyWhenBothEntriesMatchAndTheGuardiansOpen() {
        MyClassActivity screen = open(true);
        View students = page(screen, "学生列表");
        AppTestSupport.textView(students, "张三").performClick();
        app.idle();
        app.tap("重置密码");
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_type).performClick();
        app.idle();
        app.tap("家长");
        ((TextView) popup.findViewById(R.id.et_new_password)).setText("12345");
        popup.findViewById(R.id.btn_submit).performClick();
        // 12345 is refused for having fewer than 6 characters.
        assertEquals("新密码长度不能小于6位，请重新输入", ShadowToast.getTextOfLatestToast());
        ((TextView) popup.findViewById(R.id.et_new_password)).setText("123456");
        ((TextView) popup.findViewById(R.id.et_new_password2)).setText("123457");
        popup.findViewById(R.id.btn_submit).performClick();
        // Differing entries are refused with their own toast.
        assertEquals("新密码与确认的新密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        ((TextView) popup.findViewById(R.id.et_new_password2)).setText("123456");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // Even matching entries post nothing until the confirmation dialog is accepted.
        assertTrue(app.server.posts("classManage/resetPwd").isEmpty());
        app.confirm();
        Map<String, String> reset = lastForm("classManage/resetPwd");
        assertEquals("31", reset.get("id"));
        // 家长 is sent as type 2 along with student id 31 and the new password.
        assertEquals("2", reset.get("type"));
        assertEquals("123456", reset.get("newPassword"));

        // The 监护人 menu item starts the guardian screen with studentId 31.
        AppTestSupport.textView(students, "张三").performClick();
        app.idle();
        app.tap("监护人");
        assertEquals(31, app.nextStarted(screen).getIntExtra("studentId", 0));
    }

    /**
     * The class picture chosen from the gallery and the member list opened from the overview.
     */
    @Test
    public void theClassPictureIsUploadedFromTheGalleryAndAMembersProfileOpens() throws Exception {
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(app.context.getCacheDir(), "班级.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{5, 6});
        }
        app.server.seed("dcClassManage/stuList", JSONObject.parseObject("{\"total\":1,\"rows\":[{\"id\":31,\"seat_no\":3,\"name\":\"张三\"}]}"));
        app.server.seed("dcCareerTutorTeacher/viewDetail", new JSONObject().fluentPut("title", "登记表"));
        MyClassActivity screen = open(true);
        View overview = screen.adapter.getPage(0).getView();
        overview.findViewById(R.id.btn_update_avatar).performClick();
        app.idle();
        app.tap("相册");
        Intent gallery = app.nextStarted(screen);
        // The gallery returns a file Uri as the intent's data. The editPicture post carries
        // classId 5 and a path resolving to the 2 uploaded bytes.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.await(() -> !app.server.posts("dcClassManage/editPicture").isEmpty());
        JSONObject edited = (JSONObject) app.server.posts("dcClassManage/editPicture").get(0).data();
        assertEquals(5, edited.getIntValue("classId"));
        assertEquals(2, app.server.file(edited.getString("path")).length);

        // The member line opens a list from stuList, labelled by seat number, a dot and the name,
        // so seat 3 is labelled 3. followed by the name.
        overview.findViewById(R.id.tv_member).performClick();
        app.idle();
        app.tap("3.张三");
        Intent profile = app.nextStarted(screen);
        // Choosing the member requests viewDetail with id 31 and starts the profile screen.
        assertEquals(31, ((JSONObject) app.server.posts("dcCareerTutorTeacher/viewDetail").get(0).data()).getIntValue("id"));
        assertEquals("学生基本情况登记表", profile.getStringExtra("title"));
    }

    /**
     * Editing a registration whose row has canModify and registerId 9.
     */
    @Test
    public void aStudentsRegistrationIsEditedWithTheWeeksChecked() {
        app.server.seed("classManage/findStuSchoolService", JSONObject.parseObject("{\"canCount\":false,\"totalPrice\":\"120元\","
                + "\"list\":[{\"id\":31,\"name\":\"课后生\",\"canModify\":true,\"registerId\":9}]}"));
        app.server.seed("classManage/editStuRegister", JSONObject.parseObject("{\"hasRegister\":true,\"studentType\":1,"
                + "\"studentTypeSubList\":\"200\",\"studentTypeSubName\":\"课后托管\",\"studentTypeList\":[{\"id\":1,\"name\":\"走读\","
                + "\"typeSubs\":[{\"id\":200,\"name\":\"课后托管\",\"selectWeekList\":[\"周一\",\"周二\"]}]}],"
                + "\"schoolServiceWeekVos\":[{\"typeSub\":200,\"weekName\":\"周一\"}]}"));
        MyClassActivity screen = open(true);
        View service = page(screen, "课后费用");
        AppTestSupport.textView(service.findViewById(R.id.ll_table_container), "课后生").performClick();
        app.idle();
        app.tap("修改登记");
        // The edit request carries the row's registerId 9.
        assertEquals("9", lastForm("classManage/editStuRegister").get("registerId"));
        Dialog popup = ShadowDialog.getLatestDialog();
        // 周一 starts checked because schoolServiceWeekVos lists it for sub-type 200; tapping 周二
        // adds it.
        assertTrue(((CheckBox) AppTestSupport.textView(popup.findViewById(R.id.ll_content), "周一")).isChecked());
        AppTestSupport.textView(popup.findViewById(R.id.ll_content), "周二").performClick();
        app.idle();
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        // The registration posts the student, register and sub-type name, plus the week list as a
        // JSON array of two entries with 周二 second.
        Map<String, String> registered = lastForm("classManage/stuRegister");
        assertEquals("31", registered.get("studentId"));
        assertEquals("9", registered.get("registerId"));
        assertEquals("课后托管", registered.get("studentTypeSubName"));
        JSONArray weeks = JSONArray.parseArray(registered.get("studentTypeSubWeek"));
        assertEquals(2, weeks.size());
        assertEquals("周二", weeks.getJSONObject(1).getString("weekName"));
    }

    /**
     * The registration detail dialog shows the row's studentTypeSubStr, and a charge's intro
     * button shows its introduction.
     */
    @Test
    public void aRegistrationsDetailAndAChargesIntroductionAreShown() {
        app.server.seed("classManage/registerStuList", JSONObject.parseObject("{\"registerStuNum\":1,\"unRegisterStuNum\":0,\"totalStuNum\":1,"
                + "\"page\":{\"rows\":[{\"id\":31,\"name\":\"登记生\",\"studentTypeSubStr\":\"课后托管\"}]}}"));
        MyClassActivity screen = open(true);
        AppTestSupport.textView(page(screen, "课后登记").findViewById(R.id.ll_table_container), "登记生").performClick();
        app.idle();
        app.tap("查看登记详情");
        assertTrue(AppTestSupport.dialogTexts(), AppTestSupport.dialogTexts().contains("课后托管"));

        RecyclerView charges = page(screen, "收费项目").findViewById(R.id.recyclerView);
        AppTestSupport.row(charges, "春游费").findViewById(R.id.btn_intro).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts(), AppTestSupport.dialogTexts().contains("四月春游"));
    }

    /**
     * A personal honor in view mode, then edit and delete.
     */
    @Test
    public void aPersonalHonorIsViewedReadOnlyEditedWithItsAttachmentKeptAndDeleted() {
        app.server.seed("dcClassManage/personalHonorList", JSONObject.parseObject("{\"isMaster\":true,\"rows\":[{\"id\":1,"
                + "\"honor_title\":\"三好学生\",\"content\":\"全年优秀\",\"achieve_time\":\"2024-06-01\",\"student_id\":31,"
                + "\"student_name\":\"张三\",\"file_name\":\"奖状.jpg\",\"file_path\":\"honor/1.jpg\"}]}"));
        MyClassActivity screen = open(true);
        RecyclerView honors = page(screen, "个人荣誉").findViewById(R.id.recyclerView);
        AppTestSupport.row(honors, "三好学生").findViewById(R.id.btn_view).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        // View mode hides submit and disables the title field.
        assertEquals(View.GONE, popup.findViewById(R.id.btn_submit).getVisibility());
        assertFalse(popup.findViewById(R.id.et_title).isEnabled());

        AppTestSupport.row(honors, "三好学生").findViewById(R.id.tv_update).performClick();
        app.idle();
        popup = ShadowDialog.getLatestDialog();
        ((TextView) popup.findViewById(R.id.et_content)).setText("全年优秀，热心助人");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject updated = (JSONObject) app.server.posts("dcClassManage/updatePersonalHonor").get(0).data();
        assertEquals(1, updated.getIntValue("id"));
        // Editing keeps student_id, sent as the string 31, and the stored file_path while posting
        // the new content.
        assertEquals("31", updated.getString("student_id"));
        assertEquals("honor/1.jpg", updated.getString("file_path"));
        assertEquals("全年优秀，热心助人", updated.getString("content"));

        AppTestSupport.row(honors, "三好学生").findViewById(R.id.tv_delete).performClick();
        app.idle();
        app.confirm();
        assertEquals(1, ((JSONObject) app.server.posts("dcClassManage/deletePersonalHonor").get(0).data()).getIntValue("id"));
    }

    /**
     * Editing an authorization that is tied to a duty.
     */
    @Test
    public void anAuthorizationIsGivenToAnotherDuty() {
        app.server.seed("dcClassManage/authList", JSONObject.parseObject("{\"isMaster\":true,\"rows\":[{\"id\":1,\"column_type\":3,"
                + "\"column_text\":\"班级相册\",\"relation_type\":1,\"relation_type_text\":\"职务\",\"relation_id\":4,\"relation_name\":\"学习委员\"}]}"));
        app.server.seed("dcUserDuty/selDutyByType", JSONObject.parseObject("{\"values\":[{\"id\":4,\"name\":\"学习委员\"},{\"id\":6,\"name\":\"班长\"}]}"));
        MyClassActivity screen = open(true);
        RecyclerView auths = page(screen, "授权管理").findViewById(R.id.recyclerView);
        AppTestSupport.row(auths, "班级相册").findViewById(R.id.tv_update).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_user).performClick();
        app.idle();
        // Opening the user field asks selDutyByType with relationType 7 in the body.
        assertEquals(7, ((JSONObject) app.server.posts("dcUserDuty/selDutyByType").get(0).data()).getIntValue("relationType"));
        app.tap("班长");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject updated = (JSONObject) app.server.posts("dcClassManage/updateAuth").get(0).data();
        assertEquals(1, updated.getIntValue("id"));
        assertEquals("3", updated.getString("column_type"));
        // Picking 班长 sends relation_id 6 and its name, while column_type stays 3 from the row.
        assertEquals("6", updated.getString("relation_id"));
        assertEquals("班长", updated.getString("relation_name"));
    }

    /**
     * A face photo picked from the photo view reaches the student list and is uploaded.
     */
    @Test
    public void aFacePhotoFromThePhotoViewReachesTheStudentListAndIsUploaded() throws Exception {
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A real 20×20 JPEG is written here rather than arbitrary bytes.
        File photo = new File(app.context.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        MyClassActivity screen = open(true);
        View students = page(screen, "学生列表");
        // The change-view button switches the student list to rows that carry an upload control.
        students.findViewById(R.id.btn_change_view).performClick();
        app.idle();
        AppTestSupport.row((RecyclerView) students.findViewById(R.id.recyclerView), "张三").findViewById(R.id.tv_upload).performClick();
        Intent picker = app.nextStarted(screen);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", picked));
        app.await(() -> !app.server.posts("classManage/uploadStuFacePicture").isEmpty());
        Map<String, String> sent = lastForm("classManage/uploadStuFacePicture");
        assertEquals("31", sent.get("stuId"));
        // The upload post carries stuId 31 and a path that the stub server has a stored file for.
        assertTrue(app.server.file(sent.get("path")) != null);
    }

    /**
     * The student filter and the refusal to change a sub-type.
     */
    @Test
    public void theClassStudentsAreFilteredAndNoSubTypeIsChangedDuringRegistration() {
        MyClassActivity screen = open(true);
        View students = page(screen, "学生列表");
        students.findViewById(R.id.btn_filter).performClick();
        app.idle();
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Fields are found by label in the filter dialog's decor view; 未上传 under 照片 becomes
        // hasFacePicture 0.
        AppTestSupport.field(filter, "照片").performClick();
        app.idle();
        app.tap("未上传");
        AppTestSupport.field(filter, "学生姓名").setText("张");
        AppTestSupport.textView(filter, "确定").performClick();
        app.idle();
        Map<String, String> asked = lastForm("classManage/findClassStuList");
        assertEquals("0", asked.get("hasFacePicture"));
        // The name field is sent as stuName.
        assertEquals("张", asked.get("stuName"));

        AppTestSupport.textView(students, "张三").performClick();
        app.idle();
        // Changing the sub-type is refused with 登记期间不允许修改子类型, and no sub-type request is made.
        app.tap("修改子类型");
        assertEquals("登记期间不允许修改子类型", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("classManage/findStudentTypeSub").isEmpty());
    }

    /**
     * A belong_type 33 table with no candidates but one class.
     */
    @Test
    public void aTableForATaughtStudentNeedsOneChosenFromTheClass() {
        app.server.seed("dcClassManage/tableTaskList", JSONObject.parseObject(
                "{\"values\":[{\"id\":4,\"name\":\"学情记录表\",\"belong_type\":33}]}"));
        app.server.seed("dcClassManage/tableTaskWritableAuth", JSONObject.parseObject(
                "{\"values\":[],\"classes\":[{\"id\":\"5\",\"name\":\"高一1班\"}]}"));
        app.server.seed("dcTableTask/selTeacherTeachStudent", JSONArray.parseArray("[{\"id\":31,\"name\":\"张三\"}]"));
        MyClassActivity screen = open(true);
        RecyclerView tables = page(screen, "表格填写").findViewById(R.id.recyclerView);
        AppTestSupport.row(tables, "学情记录表").findViewById(R.id.btn_fill).performClick();
        app.idle();
        // The class's taught students are listed via selTeacherTeachStudent, which is posted with
        // the class id 5.
        assertEquals("5", ((JSONObject) app.server.posts("dcTableTask/selTeacherTeachStudent").get(0).data()).getString("id"));
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_submit).performClick();
        // Submitting before a student is picked is refused with a toast.
        assertEquals("请先选择一个学生", ShadowToast.getTextOfLatestToast());
        AppTestSupport.textView(popup.findViewById(R.id.rg_options), "张三").performClick();
        popup.findViewById(R.id.btn_submit).performClick();
        Intent fill = app.nextStarted(screen);
        // The fill intent carries belongType 33, the chosen student as person and the class as
        // group.
        assertEquals(33, fill.getIntExtra("belongType", 0));
        assertEquals("31", fill.getStringExtra("person_id"));
        assertEquals("5", fill.getStringExtra("group_id"));
        assertEquals("高一1班", fill.getStringExtra("group_name"));
    }

    /**
     * Returns the form fields of the newest post on the path. get throws when the path was never
     * posted, so call it only after the action.
     */
    private Map<String, String> lastForm(String path) {
        List<SchoolServer.Post> posts = app.server.posts(path);
        return posts.get(posts.size() - 1).form;
    }
}

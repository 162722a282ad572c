/*
 * Drives the four open-lesson screens under Robolectric. Each test seeds stub-server replies for a
 * screen's init and list paths, opens that screen from the hub menu and taps a table cell to pick
 * an operation. It then checks the form that was posted, the dialog text or the intent that was
 * started. setUp logs in and opens the hub before every test, and tearDown stops the harness
 * afterwards, so no state carries from one test to the next. TERMS and LESSONS are shared seeds,
 * and single tests alter them with replace to build edge cases.
 */
package com.zd.www.edu_app.activity.openLesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.DynamicCol;
import com.zd.www.edu_app.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 公开课管理: the hub's four screens: viewing lessons, my lessons, my listening records and managing. */
@RunWith(RobolectricTestRunner.class)
public class OpenLessonTest {
    /**
     * Term data without its outer braces, spliced into each init reply. It holds one campus, one
     * audit status and one year-term with a single week whose selected flag marks it as the
     * current week. Removing that flag leaves no current week at all.
     */
    private static final String TERMS = "\"campusList\":[{\"id\":1,\"name\":\"本部\"}],\"auditStatusList\":[{\"id\":2,\"name\":\"已通过\"}],"
            + "\"yearTermList\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"yearTermText\":\"2024学年第一学期\",\"weekSelectList\":["
            + "{\"weekNumber\":1,\"beginDate\":\"2024-09-02\",\"endDate\":\"2024-09-08\",\"dateRangeStr\":\"09-02~09-08\",\"selected\":true}]}]";
    /**
     * A one-row list reply. Row id 41 is what every operation posts back as id or lessonId, the
     * title is the cell the tests tap, and lessonContent is the text the details dialog must show.
     */
    private static final String LESSONS = "{\"page\":{\"rows\":[{\"id\":41,\"lessonTitle\":\"函数的图像\",\"lessonContent\":\"一次函数\","
            + "\"teacherName\":\"王老师\",\"auditStatus\":1,\"buildPenaltyWordBtn\":true}]}}";
    private AppTestSupport app;
    private OpenLessonActivity hub;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The hub opens before any test seeds its screen's paths. The seeds still apply because
        // each screen sends its requests only when openHub starts it.
        hub = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 807, 808, 809, 806), "公开课管理");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Clicks the hub menu row carrying the label and returns the activity that click started,
     * typed by the caller's variable.
     */
    private <T extends Activity> T openHub(String label) {
        RecyclerView menu = hub.findViewById(R.id.recyclerView);
        return app.open(app.click(hub, AppTestSupport.row(menu, label)));
    }

    /** Taps the table cell and picks the operation from the list it opens. */
    private void operate(Activity screen, String cell, String operation) {
        // Waits until the seeded row is on screen, because the list reply arrives after the screen
        // opens; tapping earlier would find no cell.
        app.await(() -> AppTestSupport.texts(screen.findViewById(R.id.ll_table_container)).contains(cell));
        app.tapText(screen.findViewById(R.id.ll_table_container), cell);
        app.choose(operation);
    }

    @Test
    public void viewingLessonsGoesByWeekAndShowsTheDetails() {
        app.server.seed("openLesson/lessonView", JSONObject.parseObject("{" + TERMS + ",\"gradeList\":[]}"));
        app.server.seed("openLesson/lessonView/findOpenLessonList", JSONObject.parseObject(LESSONS));
        OpenLessonViewActivity view = openHub("查看公开课");
        app.await(() -> AppTestSupport.texts(view.findViewById(R.id.ll_table_container)).contains("函数的图像"));
        // Moving to the next week makes a second list request, which is read at index 1. With only
        // the one seeded week, its beginDate is still 2024-09-02.
        view.findViewById(R.id.btn_next_week).performClick();
        app.await(() -> app.server.posts("openLesson/lessonView/findOpenLessonList").size() == 2);
        assertEquals("2024-09-02", app.server.posts("openLesson/lessonView/findOpenLessonList").get(1).form.get("beginDate"));
        operate(view, "函数的图像", "详情");
        assertTrue(AppTestSupport.dialogTexts().contains("一次函数"));
    }

    @Test
    public void theCurrentWeekButtonStaysWhenNoWeekIsCurrent() {
        // Without a selected week there is no current week to jump to, so the button press must
        // not reload. The list post count stays at the 1 made on opening.
        app.server.seed("openLesson/lessonView", JSONObject.parseObject("{" + TERMS.replace(",\"selected\":true", "") + ",\"gradeList\":[]}"));
        app.server.seed("openLesson/lessonView/findOpenLessonList", JSONObject.parseObject(LESSONS));
        OpenLessonViewActivity view = openHub("查看公开课");
        app.await(() -> AppTestSupport.texts(view.findViewById(R.id.ll_table_container)).contains("函数的图像"));
        view.findViewById(R.id.btn_current_week).performClick();
        app.idle();
        assertEquals(1, app.server.posts("openLesson/lessonView/findOpenLessonList").size());
    }

    @Test
    public void aListeningRecordIsAddedThroughItsForm() {
        app.server.seed("openLesson/lessonView", JSONObject.parseObject("{" + TERMS + ",\"gradeList\":[]}"));
        app.server.seed("openLesson/lessonView/findOpenLessonList", JSONObject.parseObject(LESSONS));
        // The reply's processId 5 becomes an extra of the OA form intent, whose operation marks it
        // as a new listening record. The request itself sends the lesson id under the name
        // lessonId.
        app.server.seed("openLesson/myListenLesson/addLessonListenRecord", JSONObject.parseObject("{\"openLessonId\":41,\"processId\":5}"));
        OpenLessonViewActivity view = openHub("查看公开课");
        operate(view, "函数的图像", "添加听课记录");
        Intent form = app.nextStarted(view);
        assertEquals(OAContentActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("add_open_lesson_listen_record", form.getStringExtra("operation"));
        assertEquals(5, form.getIntExtra("processId", -1));
        assertEquals("41", app.server.posts("openLesson/myListenLesson/addLessonListenRecord").get(0).form.get("lessonId"));
    }

    @Test
    public void aListeningRecordShowsTheChecksTheServerAsksFor() {
        app.server.seed("openLesson/lessonView", JSONObject.parseObject("{" + TERMS + ",\"gradeList\":[]}"));
        app.server.seed("openLesson/lessonView/findOpenLessonList", JSONObject.parseObject(LESSONS));
        // A -4 reply with messages does not open the form. Its messages are listed in a dialog,
        // numbered from 1.
        app.server.seed("openLesson/myListenLesson/addLessonListenRecord", JSONObject.parseObject("{\"code\":-4,\"data\":[{\"msg\":\"请先填写听课计划\"}]}"));
        OpenLessonViewActivity view = openHub("查看公开课");
        operate(view, "函数的图像", "添加听课记录");
        app.await(() -> AppTestSupport.dialogTexts().contains("1. 请先填写听课计划"));
    }

    @Test
    public void aMovedServerIsTakenOnConfirming() {
        app.server.seed("openLesson/lessonView", JSONObject.parseObject("{" + TERMS + ",\"gradeList\":[]}"));
        // A -6 reply whose data holds a new server address shows that address in a dialog.
        // Confirming stores it as the base_url preference.
        app.server.seed("openLesson/lessonView/findOpenLessonList", JSONObject.parseObject("{\"code\":-6,\"data\":[\"http://new.school.example/\"]}"));
        openHub("查看公开课");
        app.await(() -> AppTestSupport.dialogTexts().contains("http://new.school.example/"));
        app.confirm();
        assertEquals("http://new.school.example/", SPUtils.getPrefString(app.context, "base_url", ""));
    }

    @Test
    public void myLessonsMaterialsAreSentAndNeedATitle() {
        app.server.seed("openLesson/myLesson", JSONObject.parseObject("{\"processId\":3," + TERMS + "}"));
        app.server.seed("openLesson/myLesson/list", JSONObject.parseObject(LESSONS));
        OpenLessonMyActivity mine = openHub("我的公开课");
        operate(mine, "函数的图像", "提交开课材料");
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText title = popup.findViewById(R.id.et_title);
        assertEquals("函数的图像", title.getText().toString());
        // Clearing the prefilled title blocks submission with a toast and sends no update post.
        // After a new title is typed, the update carries row id 41 and that title.
        title.setText("");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请先输入开课课题", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("openLesson/myLesson/update").isEmpty());
        title.setText("函数的图像与性质");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("openLesson/myLesson/update").isEmpty());
        assertEquals("41", app.server.posts("openLesson/myLesson/update").get(0).form.get("id"));
        assertEquals("函数的图像与性质", app.server.posts("openLesson/myLesson/update").get(0).form.get("lessonTitle"));
    }

    @Test
    public void myLessonsSavedAttachmentsShowOneCardEach() {
        app.server.seed("openLesson/myLesson", JSONObject.parseObject("{\"processId\":3," + TERMS + "}"));
        // Adds pipe-separated plan names and URLs to row 41. The popup shows one card per file,
        // two here, and submitting sends the URLs joined with | exactly as they were received.
        app.server.seed("openLesson/myLesson/list", JSONObject.parseObject(LESSONS.replace("\"id\":41,",
                "\"id\":41,\"teachingPlanName\":\"教案.doc|讲义.pdf\",\"teachingPlanUrl\":\"f/1.doc|f/2.pdf\",")));
        OpenLessonMyActivity mine = openHub("我的公开课");
        operate(mine, "函数的图像", "提交开课材料");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(2, ((android.view.ViewGroup) popup.findViewById(R.id.ll_file_1)).getChildCount());
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("openLesson/myLesson/update").isEmpty());
        assertEquals("f/1.doc|f/2.pdf", app.server.posts("openLesson/myLesson/update").get(0).form.get("teachingPlanUrl"));
    }

    @Test
    public void myLessonIsDeleted() {
        app.server.seed("openLesson/myLesson", JSONObject.parseObject("{\"processId\":3," + TERMS + "}"));
        app.server.seed("openLesson/myLesson/list", JSONObject.parseObject(LESSONS));
        OpenLessonMyActivity mine = openHub("我的公开课");
        operate(mine, "函数的图像", "删除");
        // Deletion waits for confirmation before it posts the row id.
        app.confirm();
        app.await(() -> !app.server.posts("openLesson/myLesson/delete").isEmpty());
        assertEquals("41", app.server.posts("openLesson/myLesson/delete").get(0).form.get("id"));
    }

    @Test
    public void myListeningRecordIsChanged() {
        app.server.seed("openLesson/myListenLesson", JSONObject.parseObject("{\"processId\":5," + TERMS + "}"));
        app.server.seed("openLesson/myListenLesson/list", JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":61,"
                + "\"lessonTitle\":\"函数的图像\",\"listenFeeling\":\"条理清楚\",\"teacherName\":\"王老师\"}]}}"));
        OpenLessonMyListenActivity mine = openHub("我的听课记录");
        // The record is found by its feeling text. The edited feeling and row id 61 go into the
        // update post.
        operate(mine, "条理清楚", "修改");
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.et_feeling)).setText("条理清楚，互动充分");
        popup.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("openLesson/myListenLesson/update").isEmpty());
        assertEquals("61", app.server.posts("openLesson/myListenLesson/update").get(0).form.get("id"));
        assertEquals("条理清楚，互动充分", app.server.posts("openLesson/myListenLesson/update").get(0).form.get("listenFeeling"));
    }

    @Test
    public void managingIssuesTheLessonsCertificateAndCounts() {
        app.server.seed("openLesson/lessonManage", JSONObject.parseObject("{" + TERMS + ",\"gradeList\":[]}"));
        app.server.seed("openLesson/lessonManage/findOpenLessonList", JSONObject.parseObject(LESSONS));
        // The count reply defines the table's columns. teacherName is mapped to field1 and count
        // to field2, and the number arrives as the string 2.
        app.server.seed("openLesson/lessonManage/countOpenLesson", JSONObject.parseObject("{\"columnList\":["
                + "{\"title\":\"教师\",\"field\":\"teacherName\"},{\"title\":\"开课数\",\"field\":\"count\",\"sortable\":true}],"
                + "\"dataList\":[{\"teacherName\":\"王老师\",\"count\":2}]}"));
        OpenLessonManageActivity manage = openHub("公开课管理");
        operate(manage, "函数的图像", "出具开课证明");
        // Issuing the certificate is confirmed first and then posts rebuildPenalty with the lesson
        // id.
        app.confirm();
        app.await(() -> !app.server.posts("openLesson/lessonManage/rebuildPenalty").isEmpty());
        assertEquals("41", app.server.posts("openLesson/lessonManage/rebuildPenalty").get(0).form.get("lessonId"));
        SmartTable<DynamicCol> counts = manage.findViewById(R.id.smartTable);
        assertEquals("王老师", counts.getTableData().getT().get(0).getField1());
        assertEquals("2", counts.getTableData().getT().get(0).getField2());
    }
}

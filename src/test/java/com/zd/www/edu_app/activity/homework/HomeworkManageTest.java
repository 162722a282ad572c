/*
 * Robolectric tests that drive the teacher's homework list against the stub server in
 * AppTestSupport and check the request bodies the app posts. setUp seeds the term, class and
 * homework endpoints, logs in and opens the menu entry. It then waits until the single seeded
 * homework (id 21) is listed, so each test starts from a loaded row. The tests tap through the
 * screens and popups, wait for the matching post to reach the server and read the first body sent.
 * openAnswer chains the list into the detail and answer screens, and upload goes through
 * UploadUtils the same way the app does. tearDown stops the harness after every test.
 */
package com.zd.www.edu_app.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.utils.UploadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The homework list as a teacher has it: add, edit, delete and correcting a student's answer. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkManageTest {
    /**
     * Harness that owns the stub server, login, waiting and dialog helpers; it is built anew in
     * setUp for each test.
     */
    private AppTestSupport app;
    private HomeworkListActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("homework/teacher", JSONObject.parseObject("{\"schoolYearTerm\":[]}"));
        // The one course class has id 31, which the add test later expects back as classIdKey
        // "31".
        app.server.seed("dcHomework/findMyCourseClass", JSONObject.parseArray("[{\"id\":31,\"name\":\"高一1班 语文\"}]"));
        // The one homework has id 21; the edit and delete tests expect this id in their requests.
        app.server.seed("dcHomework/homeworkList", JSONObject.parseObject("{\"homeworkList\":[{\"id\":21,"
                + "\"course_name\":\"语文\",\"content\":\"背诵课文\",\"homework_type\":1}]}"));
        screen = app.openMenu(app.login("teacher", "secret",
                new JSONObject().fluentPut("type", 3).fluentPut("relation", "8"), 1), "布置/批改作业");
        list = screen.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so row lookups in the tests would race the request
        // without this wait.
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The shown popup that holds this view. */
    private static Dialog popupWith(int id) {
        // ShadowDialog keeps every dialog ever shown, so isShowing filters out the ones already
        // dismissed; the first match in shown order is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        // Failing with the id in the message tells which popup never appeared.
        throw new AssertionError("no popup with " + id);
    }

    @Test
    public void aNewHomeworkIsSentWithItsClassAndUploadedAttachment() throws Exception {
        app.await(() -> screen.findViewById(R.id.iv_right).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.iv_right).performClick();
        Dialog popup = popupWith(R.id.tv_homework_type);
        popup.findViewById(R.id.tv_course_and_class).performClick();
        // The class chooser is a second dialog on top of the add popup; its first row is the
        // seeded class 31.
        ViewGroup classes = AppTestSupport.inDialog(R.id.ll_content);
        assertEquals("高一1班 语文", ((TextView) classes.getChildAt(0)).getText().toString());
        classes.getChildAt(0).performClick();
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        popup.findViewById(R.id.tv_homework_type).performClick();
        app.choose("普通作业");
        // The storage permissions are granted before the tap, so the attachment button goes on to
        // start the file picker that the next lines answer.
        shadowOf((android.app.Application) app.context).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        popup.findViewById(R.id.btn_add_attachment).performClick();
        app.idle();
        File file = File.createTempFile("lesson", ".txt");
        Files.write(file.toPath(), "第一课".getBytes("UTF-8"));
        // The picker was started for a result, so the test takes its intent and answers it with
        // result_file_path, as if the user had picked the temp file.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file.getPath()));
        ((EditText) popup.findViewById(R.id.et)).setText("背诵第一课");
        popup.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        // Saving runs only after the confirm prompt and the upload, and both finish
        // asynchronously, so the test polls for the post.
        app.await(() -> !app.server.posts("dcHomework/saveHomework").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcHomework/saveHomework").get(0).data();
        assertEquals("31", sent.getString("classIdKey"));
        assertEquals("1", sent.getString("homework_type"));
        assertEquals("背诵第一课", sent.getString("content"));
        // The attachment name is the temp file's name, and reading attachment_url back from the
        // server gives the written text, which shows the file was uploaded before the save.
        assertEquals(file.getName(), sent.getString("attachment_name"));
        assertEquals("第一课", new String(app.server.file(sent.getString("attachment_url")), "UTF-8"));
    }

    @Test
    public void aNewHomeworkWithoutClassesIsRefused() {
        app.await(() -> screen.findViewById(R.id.iv_right).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.iv_right).performClick();
        // Submitting with no class chosen must stop on the client: the message is shown and
        // nothing is posted to saveHomework.
        popupWith(R.id.tv_homework_type).findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("作业布置对象不能为空"));
        assertTrue(app.server.posts("dcHomework/saveHomework").isEmpty());
    }

    @Test
    public void editingAHomeworkSendsItUnderItsId() {
        // The edit details carry one attachment, 课文.pdf at 9/课文.pdf; the update must send that
        // path back unchanged.
        app.server.seed("dcHomework/editHomework", JSONObject.parseObject("{\"id\":21,\"content\":\"背诵课文\","
                + "\"homework_type\":1,\"begin_date\":\"2024-05-01 08:00:00\",\"expire_date\":\"2024-05-02 08:00:00\","
                + "\"attachmentList\":[{\"fileName\":\"课文.pdf\",\"filePath\":\"9/课文.pdf\"}]}"));
        AppTestSupport.row(list, "语文").findViewById(R.id.btn_edit).performClick();
        app.await(() -> AppTestSupport.shown("修改作业"));
        Dialog popup = popupWith(R.id.tv_homework_type);
        ((EditText) popup.findViewById(R.id.et)).setText("背诵全文");
        popup.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcHomework/updateHomework").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcHomework/updateHomework").get(0).data();
        assertEquals(21, sent.getIntValue("id"));
        assertEquals("背诵全文", sent.getString("content"));
        assertEquals("9/课文.pdf", sent.getString("attachment_url"));
    }

    @Test
    public void anEditRefusedAndSentAgainKeepsOneAttachment() {
        app.server.seed("dcHomework/editHomework", JSONObject.parseObject("{\"id\":21,\"content\":\"背诵课文\","
                + "\"homework_type\":1,\"begin_date\":\"2024-05-01 08:00:00\",\"expire_date\":\"2024-05-02 08:00:00\","
                + "\"attachmentList\":[{\"fileName\":\"课文.pdf\",\"filePath\":\"9/课文.pdf\"}]}"));
        // The first update answers with error code -2, so the popup stays open for a second
        // submit.
        app.server.fail("dcHomework/updateHomework", -2, "保存失败");
        AppTestSupport.row(list, "语文").findViewById(R.id.btn_edit).performClick();
        app.await(() -> AppTestSupport.shown("修改作业"));
        Dialog popup = popupWith(R.id.tv_homework_type);
        popup.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        // The test waits for exactly one post before reseeding success, so the retry is the second
        // request and no request races the new answer.
        app.await(() -> app.server.posts("dcHomework/updateHomework").size() == 1);
        app.server.seed("dcHomework/updateHomework", new JSONObject());
        popup.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> app.server.posts("dcHomework/updateHomework").size() == 2);
        JSONObject sent = (JSONObject) app.server.posts("dcHomework/updateHomework").get(1).data();
        // Both name and path are still the single original values after the failed round, so the
        // retry did not add the attachment a second time.
        assertEquals("9/课文.pdf", sent.getString("attachment_url"));
        assertEquals("课文.pdf", sent.getString("attachment_name"));
    }

    @Test
    public void deletingAHomeworkSendsItsId() {
        AppTestSupport.row(list, "语文").findViewById(R.id.btn_delete).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcHomework/delHomework").isEmpty());
        // The delete body carries the row's id under homeworkId, here 21 from the seeded list.
        assertEquals(21, ((JSONObject) app.server.posts("dcHomework/delHomework").get(0).data()).getIntValue("homeworkId"));
    }

    /** Opens 小明's answer (given as JSON) to the homework 语文 for correcting. */
    private HomeworkAnswerNormalActivity openAnswer(String answer) {
        // The answer list seeds one student with commit_status 1, so the detail screen is expected
        // to count 0 students as not submitted.
        app.server.seed("dcHomework/viewHomework", JSONObject.parseObject("{\"id\":21,\"content\":\"背诵课文\","
                + "\"homework_type\":1,\"teacher_id\":8}"));
        app.server.seed("dcHomework/stuHomeworkAnswerList", JSONObject.parseArray("[{\"id\":\"a5\",\"student_name\":\"小明\","
                + "\"commit_status\":1,\"commit_text\":\"已提交\",\"checked_text\":\"未批改\"}]"));
        app.server.seed("dcHomework/viewHomeworkAnswer", JSONObject.parseObject(answer));
        // The check button of the row opens the homework detail; the test waits until the
        // student's row is filled before tapping it.
        HomeworkDetailActivity homework = app.open(app.click(screen, AppTestSupport.row(list, "语文").findViewById(R.id.btn_check)));
        app.await(() -> AppTestSupport.texts(homework.findViewById(R.id.ll_stu)).contains("小明"));
        assertEquals("未提交0人", ((TextView) homework.findViewById(R.id.tv_has_not_submit_count)).getText().toString());
        ViewGroup students = homework.findViewById(R.id.ll_stu);
        // The first row under ll_stu is the only seeded student and opens the answer screen.
        return app.open(app.click(homework, students.getChildAt(0)));
    }

    @Test
    public void correctingAnAnswerSendsTheComment() {
        HomeworkAnswerNormalActivity checking = openAnswer("{\"id\":\"a5\",\"content\":\"已背诵\"}");
        checking.findViewById(R.id.btn_submit).performClick();
        // The submit button opens a comment dialog, which only appears once the main looper has
        // run.
        app.idle();
        ((EditText) AppTestSupport.inDialog(R.id.et_comment)).setText("背得很熟");
        AppTestSupport.inDialog(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcHomework/checkHomework").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcHomework/checkHomework").get(0).data();
        // The answer id "a5" comes from the seeded answer JSON and identifies what was checked.
        assertEquals("a5", sent.getString("answerId"));
        assertEquals("背得很熟", sent.getString("comment"));
    }

    /** Uploads a file as the app does and answers its path on the server. */
    private String upload(String name, byte[] content) throws Exception {
        File file = new File(app.context.getCacheDir(), name);
        Files.write(file.toPath(), content);
        // A one-element array serves as a mutable holder, because the lambda can only capture an
        // effectively final variable.
        String[] path = new String[1];
        UploadUtils.uploadSingleFile(screen, file.getPath(), p -> path[0] = p);
        // The upload callback runs asynchronously, so the helper polls until it has filled the
        // path.
        app.await(() -> path[0] != null);
        return path[0];
    }

    @Test
    public void anAnnotatedImageThatCannotBeSavedIsReportedAndNothingIsReturned() throws Exception {
        // As on a device, a stored image that is no picture decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 20 by 20 PNG written through ImageIO gives the first upload bytes that do decode.
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // image_url joins the two server paths with a comma, in the same order as image_name.
        String images = upload("a.png", png.toByteArray()) + "," + upload("b.png", "损坏".getBytes("UTF-8"));
        HomeworkAnswerNormalActivity checking = openAnswer("{\"id\":\"a5\",\"image_url\":\"" + images + "\",\"image_name\":\"a.png,b.png\"}");
        ViewGroup photos = checking.findViewById(R.id.snpl);
        HomeworkCheckActivity check = app.open(app.click(checking, photos.getChildAt(0)));
        ViewGroup container = check.findViewById(R.id.fl_container);
        // The tapped photo is loaded into fl_container asynchronously; tv_right is tapped only
        // after a child appears.
        app.await(() -> container.getChildCount() > 0);
        check.findViewById(R.id.tv_right).performClick();
        app.idle();
        assertTrue(AppTestSupport.shown("图片保存失败，未能提交。"));
        // On the save failure the message is shown and the check screen stays open.
        assertTrue(!check.isFinishing());
    }
}

/*
 * Exercises a student's research-study screen. setUp seeds an empty term list and one project row,
 * opens the menu and waits for the recycler to hold that single item. One test opens the detail
 * and member popups from the row's buttons. applyPopup seeds a publish, opens the apply screen and
 * then its popup, and field() finds input views in that popup by their visible label. The apply
 * tests either fill every field, with the teacher and file returned through activity results, or
 * leave the file out and expect a refusal.
 */
package com.zd.www.edu_app.activity.study_learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** 研究性学习: a student's projects, their details and members, and applying for a new one. */
@RunWith(RobolectricTestRunner.class)
public class MyStudyLearningTest {
    private AppTestSupport app;
    private MyStudyLearningActivity screen;
    /**
     * The project list, which setUp waits on until it holds the seeded row.
     */
    private RecyclerView list;
    /**
     * Set by applyPopup. It is the screen whose activity results the apply tests feed back.
     */
    private ApplyStudyActivity apply;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcStudy/findStuYearTerm", JSONObject.parseObject("{\"gradeTerms\":[]}"));
        app.server.seed("dcStudy/stuStudyList", JSONObject.parseArray("[{\"id\":51,\"study_title\":\"水质调查\","
                + "\"projects_status\":2,\"teacher_name\":\"王老师\",\"member_name_list\":\"小明,小红\"}]"));
        screen = app.openMenu(app.login("student", "secret", new JSONObject().fluentPut("type", 4), 213), "研究性学习");
        list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The value view of the shown popup row with this label. */
    private static <V extends View> V field(Dialog popup, String label, int id) {
        ViewGroup content = popup.findViewById(R.id.ll_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            if (row.getVisibility() == View.VISIBLE && title != null && label.equals(title.getText().toString())) {
                return row.findViewById(id);
            }
        }
        throw new AssertionError("no field " + label);
    }

    @Test
    public void aProjectShowsItsDetailsAndMembers() {
        app.server.seed("dcStudy/viewProjectDetailForStu", JSONObject.parseObject("{\"id\":51,\"study_title\":\"水质调查\","
                + "\"description\":\"调查河水\"}"));
        View row = AppTestSupport.row(list, "水质调查");
        row.findViewById(R.id.btn_detail).performClick();
        // The description appears only after the detail reply has been drawn into a dialog.
        app.await(() -> AppTestSupport.dialogTexts().contains("调查河水"));
        assertEquals(51, ((JSONObject) app.server.posts("dcStudy/viewProjectDetailForStu").get(0).data()).getIntValue("id"));
        row.findViewById(R.id.btn_member).performClick();
        app.idle();
        // This name appears only in the list row's member_name_list, since no member endpoint is
        // seeded.
        assertTrue(AppTestSupport.dialogTexts().contains("小红"));
    }

    /** Opens 申报 and the apply popup of the seeded publish. */
    private Dialog applyPopup() {
        app.server.seed("dcStudy/getPublishParam", JSONObject.parseObject(
                "{\"yearTerms\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"yearTermText\":\"2024学年第一学期\"}]}"));
        app.server.seed("dcStudy/publishList", JSONObject.parseArray("[{\"id\":9,\"publish_title\":\"2024研究性学习\","
                + "\"can_apply\":true,\"apply_type\":1,\"study_master_id\":100,\"study_master_name\":\"小明\"}]"));
        // Launches the apply screen from the intent that tapping tv_right started.
        apply = app.open(app.click(screen, screen.findViewById(R.id.tv_right)));
        RecyclerView publishes = apply.findViewById(R.id.recyclerView);
        // Waits for the single publish, then taps its button. The popup that opens is taken as the
        // latest dialog.
        app.await(() -> publishes.getAdapter().getItemCount() == 1);
        AppTestSupport.row(publishes, "2024研究性学习").findViewById(R.id.btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void applyingSendsTheTitleTeacherAndUploadedFile() throws Exception {
        Dialog popup = applyPopup();
        ((EditText) field(popup, "研究性学习课题", R.id.et)).setText("河水的酸碱度");
        field(popup, "课题指导老师：", R.id.tv).performClick();
        // The teacher picker is started for a result, and it is answered with RESULT_OK, id "8"
        // and a name.
        Intent teacher = shadowOf(apply).getNextStartedActivityForResult().intent;
        shadowOf(apply).receiveResult(teacher, Activity.RESULT_OK, new Intent().putExtra("id", "8").putExtra("name", "王老师"));
        // Storage permissions are granted before the file field is tapped, since that choice reads
        // a local file.
        shadowOf((Application) app.context).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        field(popup, "课题申报文件：", R.id.tv).performClick();
        app.choose("从文件管理器选择");
        // A real temp file is written so the upload has bytes to send.
        File file = File.createTempFile("apply", ".txt");
        Files.write(file.toPath(), "申报书".getBytes("UTF-8"));
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        // The picker result carries the file path in a list under "paths".
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(file.getPath()))));
        // Waits until the file field shows the chosen file's name before submitting.
        app.await(() -> file.getName().equals(((TextView) field(popup, "课题申报文件：", R.id.tv)).getText().toString()));
        popup.findViewById(R.id.btn).performClick();
        app.await(() -> !app.server.posts("dcStudy/apply").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcStudy/apply").get(0).data();
        assertEquals(9, sent.getIntValue("study_publish_id"));
        assertEquals("河水的酸碱度", sent.getString("study_title"));
        assertEquals("8", sent.getString("teacher_id"));
        // apply_file holds the fake server's key for the uploaded file, and its bytes must equal
        // what was written.
        assertEquals("申报书", new String(app.server.file(sent.getString("apply_file")), "UTF-8"));
    }

    @Test
    public void anApplicationWithoutItsFileIsRefused() {
        Dialog popup = applyPopup();
        ((EditText) field(popup, "研究性学习课题", R.id.et)).setText("河水的酸碱度");
        ((TextView) field(popup, "课题指导老师：", R.id.tv)).setText("王老师");
        popup.findViewById(R.id.btn).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("课题申报文件不能为空"));
        // The refusal stops the apply request from being sent.
        assertTrue(app.server.posts("dcStudy/apply").isEmpty());
    }
}

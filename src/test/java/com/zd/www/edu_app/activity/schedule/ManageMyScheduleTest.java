/*
 * Robolectric tests for the screen that manages the teacher's own schedule entries, reached from
 * the 我的日程 shortcut. setUp seeds the attribute enums (one group 会议 with a color, the repeat types
 * 不重复 and 每周, one weekday), a list with entry s1 and the add form's belong options. It then logs
 * in as a teacher and opens the manage screen through the schedule's top-right icon. Tests read
 * posted requests in order from app.server.posts(path), each with its body under "data".
 */
package com.zd.www.edu_app.activity.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** 我的日程's 管理我的日程: the entries, their type filter, delete, add and edit. */
@RunWith(RobolectricTestRunner.class)
public class ManageMyScheduleTest {
    /**
     * List endpoint, posted on open, on each filter change and after a delete.
     */
    private static final String LIST = "dcSchedule/settingList";
    private AppTestSupport app;
    private ManageMyScheduleActivity manage;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.shortcuts("我的日程");
        app.server.seed("dcSchedule/getAttr", JSON.parse("{\"groupEnum\":[{\"text\":\"会议\",\"value\":1,\"color\":\"#FF0000\"}],"
                + "\"typeEnum\":[{\"text\":\"不重复\",\"value\":0},{\"text\":\"每周\",\"value\":2}],\"weekDayEnum\":[{\"id\":1,\"name\":\"周一\"}]}"));
        app.server.seed(LIST, JSON.parse("{\"rows\":[{\"id\":\"s1\",\"title\":\"教研会\",\"start\":\"2023-10-16 09:00:00\",\"group\":1}]}"));
        app.server.seed("dcSchedule/add", JSON.parse("{\"belongEnum\":[{\"text\":\"个人\",\"value\":0}]}"));
        // Logs in with a user record of type 1 named 李老师.
        MainActivity main = app.login("teacher", "pw", new JSONObject().fluentPut("type", 1).fluentPut("name", "李老师"));
        MyScheduleActivity schedule = app.openShortcut(main, "我的日程");
        // app.click returns the intent the click started, and app.open launches it.
        manage = app.open(app.click(schedule, schedule.findViewById(R.id.iv_right)));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private View row() {
        // The seeded entry's row is found by its start-time text.
        return AppTestSupport.row(manage.findViewById(R.id.recyclerView), "2023-10-16 09:00:00");
    }

    private void submit(AddScheduleActivity form) {
        form.findViewById(R.id.btn_submit).performClick();
        // Idling after a submit lets validation dialogs or posts appear before the asserts.
        app.idle();
    }

    @Test
    public void filtersByTypeAndDeletesAnEntry() {
        assertTrue(AppTestSupport.texts(row()).contains("会议"));
        manage.findViewById(R.id.tv_type).performClick();
        app.choose("会议");
        // Post index 1 is the second list load, the first being on open; 会议 is group value 1.
        assertEquals(1, app.server.posts(LIST).get(1).json.getJSONObject("data").getIntValue("searchGroup"));
        row().findViewById(R.id.btn_delete).performClick();
        app.confirm();
        assertEquals(JSON.parse("{\"ids\":\"s1\"}"), app.server.posts("dcSchedule/delete").get(0).json.get("data"));
        // Three list posts in all: on open, after the filter, and after the delete.
        assertEquals(3, app.server.posts(LIST).size());
    }

    @Test
    public void addsAnEntry() {
        AddScheduleActivity form = app.open(app.click(manage, manage.findViewById(R.id.iv_right)));
        // The belong type defaults to the only belongEnum entry.
        assertEquals("个人", ((TextView) form.findViewById(R.id.tv_belong_type)).getText().toString());
        submit(form);
        // An empty title is rejected before any other check.
        assertTrue(AppTestSupport.dialogTexts().contains("请先填写标题"));
        ((EditText) form.findViewById(R.id.et_title)).setText("家长会");
        form.findViewById(R.id.tv_start_time).performClick();
        // The start time comes from the picker's default, so only its pattern is checked and the
        // text is reused for the later match.
        app.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String start = ((TextView) form.findViewById(R.id.tv_start_time)).getText().toString();
        assertTrue(start, start.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        form.findViewById(R.id.tv_type).performClick();
        AppTestSupport.row(AppTestSupport.inDialog(R.id.recyclerView), "会议").performClick();
        form.findViewById(R.id.tv_repeat_type).performClick();
        app.choose("每周");
        submit(form);
        // A weekly repeat needs a repeat start time; switching back to 不重复 (value 0) lets the form
        // submit.
        assertTrue(AppTestSupport.dialogTexts().contains("请选择重复开始时间"));
        form.findViewById(R.id.tv_repeat_type).performClick();
        app.choose("不重复");
        submit(form);
        app.confirm();
        JSONObject saved = app.server.posts("dcSchedule/save").get(0).json.getJSONObject("data");
        assertEquals("家长会", saved.getString("title"));
        assertEquals(start, saved.getString("start"));
        assertEquals("1", saved.getString("group"));
        // The color is copied from the chosen group in groupEnum.
        assertEquals("#FF0000", saved.getString("color"));
        assertEquals(0, saved.getIntValue("belong_type"));
        assertEquals(0, saved.getIntValue("type"));
        // After saving, the form finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void editsAnEntry() {
        app.server.seed("dcSchedule/edit", JSON.parse("{\"belongEnum\":[{\"text\":\"个人\",\"value\":0}],\"value\":{\"title\":\"教研会\","
                + "\"start\":\"2023-10-16 09:00:00\",\"group\":1,\"color\":\"#FF0000\",\"public\":true,\"belong_type\":0,\"type\":0}}"));
        AddScheduleActivity form = app.open(app.click(manage, row().findViewById(R.id.btn_edit)));
        // Opening the edit form loads the entry by id s1.
        assertEquals(JSON.parse("{\"id\":\"s1\"}"), app.server.posts("dcSchedule/edit").get(0).json.get("data"));
        assertEquals("会议", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
        assertTrue(((Switch) form.findViewById(R.id.sw_public)).isChecked());
        submit(form);
        app.confirm();
        JSONObject updated = app.server.posts("dcSchedule/update").get(0).json.getJSONObject("data");
        assertEquals("s1", updated.getString("id"));
        assertEquals("教研会", updated.getString("title"));
        // The public flag from the edit reply is posted back unchanged.
        assertEquals(true, updated.getBoolean("public"));
    }

    @Test
    public void anAttachedFileIsSentByItsUploadedPath() throws Exception {
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.context.getCacheDir(), "议程.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("议程".getBytes("UTF-8"));
        }
        app.server.seed("dcSchedule/edit", JSON.parse("{\"belongEnum\":[{\"text\":\"个人\",\"value\":0}],\"value\":{\"title\":\"教研会\","
                + "\"start\":\"2023-10-16 09:00:00\",\"group\":1,\"color\":\"#FF0000\",\"belong_type\":0,\"type\":0}}"));
        AddScheduleActivity form = app.open(app.click(manage, row().findViewById(R.id.btn_edit)));
        Intent picker = app.click(form, form.findViewById(R.id.btn_select_file));
        // The picker result passes the file's path under the result_file_path extra.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file.getAbsolutePath()));
        app.await(() -> "议程.txt".equals(((TextView) form.findViewById(R.id.tv_file)).getText().toString()));
        submit(form);
        app.confirm();
        JSONObject updated = app.server.posts("dcSchedule/update").get(0).json.getJSONObject("data");
        assertEquals("议程.txt", updated.getString("file_name"));
        // The posted file_path names the uploaded copy, whose bytes match the local file.
        assertEquals("议程", new String(app.server.file(updated.getString("file_path")), "UTF-8"));
    }

    @Test
    public void editsAWeeklyEntryKeepingItsDays() {
        app.server.seed("dcSchedule/edit", JSON.parse("{\"belongEnum\":[{\"text\":\"个人\",\"value\":0}],\"value\":{\"title\":\"教研会\","
                + "\"start\":\"2023-10-16 09:00:00\",\"group\":1,\"color\":\"#FF0000\",\"belong_type\":0,\"type\":2,"
                + "\"range_start\":\"2023-10-16\",\"range_name\":\"周一\"}}"));
        AddScheduleActivity form = app.open(app.click(manage, row().findViewById(R.id.btn_edit)));
        assertEquals("周一", ((TextView) form.findViewById(R.id.tv_repeat_day)).getText().toString());
        submit(form);
        app.confirm();
        JSONObject updated = app.server.posts("dcSchedule/update").get(0).json.getJSONObject("data");
        assertEquals(2, updated.getIntValue("type"));
        // range_name 周一 maps back to weekDayEnum id 1, posted as range "1".
        assertEquals("1", updated.getString("range"));
    }
}

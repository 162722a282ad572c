/*
 * Drives the notice-management screen under Robolectric against the seeded SchoolServer. setUp
 * seeds one notice row for the list path and opens the screen from its menu entry. Each test then
 * clicks the screen's table, header icon or popup views and checks the intent the screen starts or
 * the newest request posted to a path. The add test also checks the uploaded file's bytes, and the
 * edit test checks which values from the seeded update response reach the save request.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** 公告公示管理: the school's notices listed, viewed, written with an attachment, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class NoticeManageTest {
    /**
     * Counting posts to this path shows reloads: the add test expects 2, the load from setUp plus
     * one after saving.
     */
    private static final String LIST = "dcNotice/list";
    private AppTestSupport app;
    private NoticeManageActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The row's title is the text operate() clicks, its content is what the view test expects
        // to be handed on, and its id 4 is what the edit and delete requests must carry.
        app.server.seed(LIST, JSONObject.parseObject("{\"rows\":[{\"id\":4,\"notice_title\":\"运动会通知\",\"notice_content\":\"周五开幕\","
                + "\"view_type_text\":\"全部人员\",\"created_from\":1}]}"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 106), "公告公示管理");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * A path that got no post makes posts.size() - 1 equal -1, so get throws and the test fails.
     * The cast expects the posted data to be a JSONObject.
     */
    private JSONObject lastPost(String path) {
        List<SchoolServer.Post> posts = app.server.posts(path);
        return (JSONObject) posts.get(posts.size() - 1).data();
    }

    /**
     * Opens the row's option menu by clicking the title text inside the table, runs pending work
     * with idle, then taps the option labelled option, such as 查看, 修改 or 删除.
     */
    private void operate(String option) {
        AppTestSupport.textView(screen.findViewById(R.id.ll_table_container), "运动会通知").performClick();
        app.idle();
        app.tap(option);
    }

    @Test
    public void noticesAreListedAndViewed() {
        assertEquals("公告公示管理", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        operate("查看");
        Intent view = app.nextStarted(screen);
        assertEquals(RichTextActivity.class.getName(), view.getComponent().getClassName());
        // The notice_content seeded in setUp, 周五开幕, is passed on unchanged as the rich_text extra.
        assertEquals("周五开幕", view.getStringExtra("rich_text"));
    }

    @Test
    public void aNewNoticeNeedsTitleAndContentAndCarriesItsAttachment() throws Exception {
        // Granting both storage permissions up front lets the attachment steps run without a
        // permission prompt.
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // A small file whose name and bytes are checked again at the server after the save.
        File file = new File(app.context.getCacheDir(), "日程.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("日程".getBytes("UTF-8"));
        }
        screen.findViewById(R.id.iv_right).performClick();
        app.idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        // Submitting an empty popup is refused with the title message. Once a title is set, the
        // refusal moves to the content. Nothing is posted to dcNotice/save before both are filled.
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) popup.findViewById(R.id.et_title)).setText("期末安排");
        popup.findViewById(R.id.btn_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("dcNotice/save").isEmpty());

        ((TextView) popup.findViewById(R.id.et_content)).setText("一月考试");
        popup.findViewById(R.id.tv_range).performClick();
        app.idle();
        // Choosing 仅限教师 is expected to send view_type 1. The edit test shows the other direction:
        // view_type 2 is shown as 仅限学生和家长.
        app.tap("仅限教师");
        ((Switch) popup.findViewById(R.id.sw_top)).setChecked(true);
        popup.findViewById(R.id.btn_select_file).performClick();
        Intent picker = app.nextStarted(screen);
        // The picker's reply carries the file path under result_file_path, as the screen reads it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file.getAbsolutePath()));
        // The attachment row appears asynchronously, so the test waits until ll_file holds exactly
        // one child before submitting.
        app.await(() -> ((android.view.ViewGroup) popup.findViewById(R.id.ll_file)).getChildCount() == 1);
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();

        JSONObject saved = lastPost("dcNotice/save");
        assertEquals("期末安排", saved.getString("notice_title"));
        assertEquals(1, saved.getIntValue("view_type"));
        assertEquals(1, saved.getIntValue("top"));
        // fileMappingJson is a JSON array sent as a string inside the request, so it is parsed
        // again. Its first entry's filePath is the key under which the server stored the upload.
        JSONObject attachment = JSONArray.parseArray(saved.getString("fileMappingJson")).getJSONObject(0);
        assertEquals("日程.txt", attachment.getString("fileName"));
        assertEquals("日程", new String(app.server.file(attachment.getString("filePath")), "UTF-8"));
        // Two list requests: the initial load and the reload after the save.
        assertEquals(2, app.server.posts(LIST).size());
    }

    @Test
    public void aNoticeFromTheWebKeepsItsContentWhenEditedAndIsDeleted() {
        // The update response supplies the notice to edit: view_type 2, top true and one existing
        // file mapping.
        app.server.seed("dcNotice/update", JSONObject.parseObject("{\"id\":4,\"notice_title\":\"运动会通知\",\"notice_content\":\"周五开幕\","
                + "\"view_type\":2,\"top\":true,\"fileMappings\":[{\"fileName\":\"赛程.pdf\",\"filePath\":\"f/1.pdf\"}]}"));
        operate("修改");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("仅限学生和家长", ((TextView) popup.findViewById(R.id.tv_range)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_info).getVisibility());
        // For this notice the info line is shown and the content field is disabled. Only the title
        // is changed, and the save must still carry the id, the range and the existing file path
        // from the response.
        assertTrue(!popup.findViewById(R.id.et_content).isEnabled());
        ((TextView) popup.findViewById(R.id.et_title)).setText("运动会延期");
        popup.findViewById(R.id.btn_submit).performClick();
        app.idle();
        JSONObject saved = lastPost("dcNotice/save");
        assertEquals(4, saved.getIntValue("id"));
        assertEquals("运动会延期", saved.getString("notice_title"));
        assertEquals(2, saved.getIntValue("view_type"));
        assertEquals("f/1.pdf", JSONArray.parseArray(saved.getString("fileMappingJson")).getJSONObject(0).getString("filePath"));

        operate("删除");
        // Deleting asks for confirmation first. Only after confirm does dcNotice/deleteById
        // receive id 4.
        app.confirm();
        assertEquals(4, lastPost("dcNotice/deleteById").getIntValue("id"));
    }
}

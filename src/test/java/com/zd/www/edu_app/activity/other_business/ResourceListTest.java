/*
 * Tests the two resource library screens, the student's and the teacher's own, each reached by
 * logging in as the matching user type and opening its 日常 tab entry. The student screen lists its
 * first catalog's resources at once, while the teacher screen waits for a catalog to be chosen
 * before listing anything. The tests seed catalogs and rows, then check the posted catalog and
 * page fields, the table texts and the intents started to preview a resource.
 */
package com.zd.www.edu_app.activity.other_business;

import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.pick;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.pickNode;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.shown;
import static com.zd.www.edu_app.activity.other_business.OtherBusinessScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.activity._common.OfficeContentActivity;
import com.zd.www.edu_app.activity._common.RichTextActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** 查看资源库 and 我的资源库: the catalogs, their resources and a resource's preview. */
@RunWith(RobolectricTestRunner.class)
public class ResourceListTest {
    /**
     * Paths of the two list requests; the student one pages with pageNumber, the teacher one with
     * pageNum.
     */
    private static final String STU_LIST = "dcStudentResources/studentResourcesList";
    private static final String MY_LIST = "dcResources/resourcesList";
    /**
     * Two root catalogs (parentId 0) with ids 3 and 4; the student screen starts on the first one,
     * id 3.
     */
    private static final String CATALOGS = "[{\"id\":3,\"name\":\"语文\",\"parentId\":0},{\"id\":4,\"name\":\"数学\",\"parentId\":0}]";
    /**
     * One resource of each type: type 1 carries rich text content, type 2 a file_path, and preview
     * opens a different screen for each.
     */
    private static final String ROWS = "{\"rows\":[{\"id\":1,\"resources_name\":\"课件一\",\"resources_type\":1,"
            + "\"resources_type_text\":\"图文\",\"content\":\"<p>春晓</p>\"},{\"id\":2,\"resources_name\":\"试卷\",\"resources_type\":2,"
            + "\"resources_type_text\":\"文件\",\"file_path\":\"f/a.docx\",\"file_name\":\"a.docx\",\"created_by\":\"王老师\"}]}";
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Logs in as the user type that the 日常 tab lists the entry for (查看资源库 a student's) and opens it. */
    private <T extends Activity> T open(String label) {
        // 查看资源库 needs a type 4 user with its own menu id; any other label logs in the teacher.
        MainActivity main = label.equals("查看资源库")
                ? app.login("student", "secret", new JSONObject().fluentPut("type", 4), 712) : OtherBusinessScreens.teacher(app, 501);
        return OtherBusinessScreens.jump(app, main, label);
    }

    @Test
    public void studentsSeeTheFirstCatalogAndPreviewItsResources() {
        app.server.seed("dcStudentResources/catalog", JSONObject.parseObject("{\"catalogList\":" + CATALOGS + "}"));
        app.server.seed(STU_LIST, JSONObject.parseObject(ROWS));
        ResourceList4StuActivity screen = open("查看资源库");
        JSONObject sent = app.server.posts(STU_LIST).get(0).json.getJSONObject("data");
        // The first list post uses the first catalog, id 3, and page 1, without the user choosing
        // anything.
        assertEquals(3, sent.getIntValue("catalogId"));
        assertEquals(1, sent.getIntValue("pageNumber"));
        assertTrue(shown(screen.findViewById(R.id.ll_table_container)).containsAll(java.util.Arrays.asList("课件一", "试卷", "王老师")));

        tap(screen.findViewById(R.id.ll_table_container), "课件一");
        // Tapping a row opens a list popup holding a title and the single action 预览.
        assertEquals("[请选择操作, 预览]", AppTestSupport.dialogTexts());
        pick("预览");
        Intent rich = app.nextStarted(screen);
        assertEquals(RichTextActivity.class.getName(), rich.getComponent().getClassName());
        // Type 1 previews in RichTextActivity, with the content passed unchanged as rich_text.
        assertEquals("<p>春晓</p>", rich.getStringExtra("rich_text"));

        tap(screen.findViewById(R.id.ll_table_container), "试卷");
        pick("预览");
        Intent doc = app.nextStarted(screen);
        assertEquals(OfficeContentActivity.class.getName(), doc.getComponent().getClassName());
        // Type 2 previews in OfficeContentActivity with the file_path, not the file name.
        assertEquals("f/a.docx", doc.getStringExtra("path"));
    }

    @Test
    public void studentsChooseAnotherCatalogFromItsFirstPage() {
        app.server.seed("dcStudentResources/catalog", JSONObject.parseObject("{\"catalogList\":" + CATALOGS + "}"));
        app.server.seed(STU_LIST, JSONObject.parseObject(ROWS));
        ResourceList4StuActivity screen = open("查看资源库");
        // Reseeded empty before the switch, so the second list shows the empty message.
        app.server.seed(STU_LIST, JSONObject.parseObject("{\"rows\":[]}"));
        // iv_right opens the catalog tree popup that pickNode searches.
        screen.findViewById(R.id.iv_right).performClick();
        pickNode("数学");
        app.idle();
        // get(1) is the list post sent after the pick; choosing another catalog starts again at
        // page 1.
        JSONObject sent = app.server.posts(STU_LIST).get(1).json.getJSONObject("data");
        assertEquals(4, sent.getIntValue("catalogId"));
        assertEquals(1, sent.getIntValue("pageNumber"));
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).toString().contains("当前目录暂无资源"));
    }

    @Test
    public void myLibraryAsksForACatalogFirst() {
        app.server.seed("dcResources/catalog", JSONArray.parseArray(CATALOGS));
        app.server.seed(MY_LIST, JSONObject.parseObject(ROWS));
        ResourceListActivity screen = open("我的资源库");
        // No list post before a catalog is picked; the catalog tree is already showing, so
        // pickNode needs no click first.
        assertTrue(app.server.posts(MY_LIST).isEmpty());
        pickNode("数学");
        app.idle();
        JSONObject sent = app.server.posts(MY_LIST).get(0).json.getJSONObject("data");
        assertEquals(4, sent.getIntValue("catalogId"));
        assertEquals(1, sent.getIntValue("pageNum"));
        assertTrue(shown(screen.findViewById(R.id.ll_table_container)).contains("课件一"));
    }

    @Test
    public void noCatalogIsSaid() {
        app.server.seed("dcResources/catalog", new JSONArray());
        ResourceListActivity screen = open("我的资源库");
        // An empty catalog answer shows the 查无目录 toast as soon as the screen opens.
        assertEquals("查无目录", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion proves iv_right shows the toast again rather than reading
        // the earlier one.
        ShadowToast.reset();
        screen.findViewById(R.id.iv_right).performClick();
        assertEquals("查无目录", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts(MY_LIST).isEmpty());
    }
}

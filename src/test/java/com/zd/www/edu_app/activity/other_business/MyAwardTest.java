/*
 * Tests the student's award list. setUp seeds the terms, one award and its picture path, then
 * opens the screen. The opening list request sends no term. Choosing a term from the right-hand
 * menu adds schoolYear and schoolTerm, and a search adds name and restarts at page 1. Viewing
 * builds a download URL from the returned picture path. lastAsked always reads the newest list
 * post, so each assertion checks the request sent by the step just before it.
 */
package com.zd.www.edu_app.activity.other_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.stub.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 我的奖状: the user's awards by term and name, each viewed or shared as an image. */
@RunWith(RobolectricTestRunner.class)
public class MyAwardTest {
    private static final String LIST = "dcMyAward/list";
    private AppTestSupport app;
    private MyAwardActivity screen;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        MainActivity main = app.login("student", "secret", new JSONObject().fluentPut("type", 4), 100, 735);
        app.server.seed("dcMyAward/getYearTerm", JSONObject.parseObject(
                "{\"yearTerm\":[{\"schoolYear\":2023,\"schoolTerm\":2,\"yearTermText\":\"2023学年第二学期\"}]}"));
        app.server.seed(LIST, JSONObject.parseObject(
                "{\"rows\":[{\"id\":9,\"project_name\":\"三好学生\",\"award_date\":\"2024-06-01\"}]}"));
        app.server.seed("dcMyAward/getMyPicture", new JSONObject().fluentPut("path", "award/9.png"));
        screen = app.openFunction(main, "我的奖状");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Returns the body of the most recent list post. The list lookup fails if nothing has been
     * posted yet.
     */
    private JSONObject lastAsked() {
        List<SchoolServer.Post> posts = app.server.posts(LIST);
        return (JSONObject) posts.get(posts.size() - 1).data();
    }

    @Test
    public void awardsAreListedAndViewedAsAnImage() {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "三好学生")).contains("2024-06-01"));
        // No term is chosen on opening, so schoolYear is absent.
        assertNull(lastAsked().get("schoolYear"));

        AppTestSupport.row(list, "三好学生").findViewById(R.id.btn_view).performClick();
        Intent preview = app.nextStarted(screen);
        // The image URL is the server base plus "common/upload/download/" plus the returned path,
        // for example ending in award/9.png.
        assertEquals(app.server.baseUrl() + "common/upload/download/award/9.png",
                preview.getStringArrayListExtra("images").get(0));
        // The picture is requested with the award's id 9.
        assertEquals(9, ((JSONObject) app.server.posts("dcMyAward/getMyPicture").get(0).data()).getIntValue("id"));

        AppTestSupport.row(list, "三好学生").findViewById(R.id.btn_share).performClick();
        app.idle();
        // Sharing here ends in a dialog saying 分享失败.
        assertTrue(AppTestSupport.dialogTexts().contains("分享失败"));
    }

    @Test
    public void theTermAndTheNameFilterTheList() {
        screen.findViewById(R.id.tv_right).performClick();
        app.idle();
        app.tap("2023学年第二学期");
        // The chosen term sends its year and term as separate numbers, 2023 and 2.
        assertEquals(2023, lastAsked().getIntValue("schoolYear"));
        assertEquals(2, lastAsked().getIntValue("schoolTerm"));

        ((EditText) screen.findViewById(R.id.et_search)).setText("三好");
        screen.findViewById(R.id.tv_search).performClick();
        app.idle();
        assertEquals("三好", lastAsked().getString("name"));
        // A new name search goes back to page 1.
        assertEquals(1, lastAsked().getIntValue("pageNumber"));
    }
}

package com.zd.www.edu_app.activity._common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.AboutActivity;
import com.zd.www.edu_app.activity.other_business.PushMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab's screens (my info, push messages, about) and 我的班级信息 from the menu. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private AppTestSupport app;
    private Intent main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // signIn keeps MainActivity's intent without opening it. Only the menu test opens it; the
        // other tests start their screens directly.
        main = app.signIn("student", "secret", new JSONObject().fluentPut("type", 4).fluentPut("name", "小明"), 211);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void myInfoListsTheUsersFields() {
        // The info rows are seeded before the screen opens, because InfoActivity requests them as
        // it starts.
        app.server.seed("dcUser/getUserInfo", JSONArray.parseArray("[{\"id\":\"姓名\",\"name\":\"小明\"},{\"id\":\"班级\",\"name\":\"高一1班\"}]"));
        InfoActivity info = app.open(new Intent(app.context, InfoActivity.class).putExtra("type", "myself"));
        assertEquals("我的信息", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        AppTestSupport.row(info.findViewById(R.id.recyclerView), "高一1班");
    }

    @Test
    public void myClassInfoFromTheMenuListsTheClass() {
        app.server.seed("dcUser/stuClassInfo", JSONArray.parseArray("[{\"id\":\"班主任\",\"name\":\"王老师\",\"mobile\":\"13800000000\"}]"));
        // Menu 211, seeded at sign-in, puts 我的班级信息 on the menu tab. Its entry opens InfoActivity
        // with that title.
        InfoActivity info = app.openMenu(app.open(main), "我的班级信息");
        assertEquals("我的班级信息", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        AppTestSupport.row(info.findViewById(R.id.recyclerView), "王老师");
    }

    @Test
    public void pushMessagesShowTheUnreadOnes() {
        app.server.seed("dcMessage/list", JSONObject.parseObject(
                "{\"page\":{\"list\":[{\"content\":\"明天放假\",\"pushDate\":\"2024-05-01\",\"hasRead\":false}]}}"));
        PushMessageActivity push = app.open(new Intent(app.context, PushMessageActivity.class));
        // A message with hasRead false is shown with the 未读 label in its row.
        assertTrue(AppTestSupport.texts(AppTestSupport.row(push.findViewById(R.id.recyclerView), "明天放假")).contains("未读"));
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = app.open(new Intent(app.context, AboutActivity.class));
        // The version text is compared exactly.
        assertEquals("v2.0.30", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}

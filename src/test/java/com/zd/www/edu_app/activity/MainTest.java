package com.zd.www.edu_app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.InfoActivity;
import com.zd.www.edu_app.activity._common.WebActivity;
import com.zd.www.edu_app.activity.home_school.GroupContentActivityNew;
import com.zd.www.edu_app.activity.oa.TodoOAActivity;
import com.zd.www.edu_app.activity.other_business.AboutActivity;
import com.zd.www.edu_app.activity.other_business.PushMessageActivity;
import com.zd.www.edu_app.activity.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen: the home tab's counters, the message tab's groups and the Mine tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private AppTestSupport app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcDesk/findDeskCountData", JSONArray.parseArray(
                "[{\"countName\":\"待办工作\",\"countNum\":2},{\"countName\":\"问卷调查\",\"countNum\":0}]"));
        app.server.seed("dcGroups/myGroupsList", JSONArray.parseArray(
                "[{\"id\":\"g1\",\"relation_name\":\"高一1班家长群\",\"un_read_count\":3}]"));
        main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 100);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void homeTabCountsWhatIsWaiting() {
        assertTrue(AppTestSupport.texts(main.findViewById(R.id.fl_home)).contains("王老师，欢迎您！"));
        RecyclerView counters = main.findViewById(R.id.fl_home).findViewById(R.id.recyclerView);
        app.await(() -> counters.getAdapter().getItemCount() == 2);
        View todo = AppTestSupport.row(counters, "待办工作");
        assertTrue(AppTestSupport.texts(todo).contains("2"));
        assertEquals(TodoOAActivity.class.getName(), app.click(main, todo).getComponent().getClassName());
        AppTestSupport.row(counters, "问卷调查").performClick();
        assertEquals("暂无问卷调查", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageTabListsTheGroups() {
        main.findViewById(R.id.rb_message).performClick();
        assertTrue(!main.getSupportFragmentManager().findFragmentById(R.id.fl_message).isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_home).isHidden());
        View group = AppTestSupport.row(main.findViewById(R.id.fl_message).findViewById(R.id.recyclerView), "高一1班家长群");
        assertTrue(AppTestSupport.texts(group).contains("3"));
        assertEquals(GroupContentActivityNew.class.getName(), app.click(main, group).getComponent().getClassName());
    }

    @Test
    public void mineTabOpensItsScreens() {
        main.findViewById(R.id.rb_mine).performClick();
        Intent info = mine(R.id.stv_user_info, InfoActivity.class);
        assertEquals("myself", info.getStringExtra("type"));
        mine(R.id.stv_push_message, PushMessageActivity.class);
        mine(R.id.stv_setting, SettingActivity.class);
        mine(R.id.stv_about, AboutActivity.class);
        assertEquals(app.server.baseUrl(), mine(R.id.stv_web, WebActivity.class).getStringExtra("url"));
    }

    private Intent mine(int row, Class<?> screen) {
        Intent intent = app.click(main, main.findViewById(R.id.fl_mine).findViewById(row));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}

/*
 * Prints what a signed-in teacher sees on the home and menu tabs. It seeds two desk counters, logs
 * in through AppTestSupport with menu ids 100, 101, 102 and 200, and prints the home tab's texts.
 * Then it switches to the menu tab, lets its request finish and prints that tab's texts. The only
 * checks are those the login itself makes.
 */
package com.zd.www.edu_app;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README "Start"): the school's server stand-in with a small sample seed, then
 * FirstActivity under Robolectric through the login to the main screen, whose texts are printed.
 * Not a test of its own; run it with {@code mvn -B -q test -Dtest=StartMain}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    private AppTestSupport app;

    @Test
    public void start() throws Exception {
        app = new AppTestSupport();
        // The counters must be seeded before the login, because the home tab requests them as soon
        // as MainActivity opens.
        app.server.seed("dcDesk/findDeskCountData", JSONObject.parseArray(
                "[{\"countName\":\"待办工作\",\"countNum\":2},{\"countName\":\"问卷调查\",\"countNum\":1}]"));
        MainActivity main = app.login("teacher", "secret",
                new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师").fluentPut("area_name", "示例学校"),
                100, 101, 102, 200);
        System.out.println("Main screen, home tab: " + AppTestSupport.texts(main.findViewById(R.id.fl_home)));
        main.findViewById(R.id.rb_school).performClick();
        // The menu tab fills its list only after its answers arrive, so the looper is run before
        // its texts are read.
        app.idle();
        System.out.println("Main screen, menu tab: " + AppTestSupport.texts(main.findViewById(R.id.fl_school)));
    }

    @After
    public void stop() {
        app.stop();
    }
}

package com.zd.www.edu_app.activity.vehicle_access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** 校门进出管理: the hub's entries by permission, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class GateForbidManageTest {
    private AppTestSupport app;
    private GateForbidManageActivity hub;
    private RecyclerView entries;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        hub = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 797, 798, 799, 800, 801, 804, 805), "校门进出管理");
        entries = hub.findViewById(R.id.recyclerView);
        app.await(() -> entries.getAdapter().getItemCount() == 6);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private <T extends android.app.Activity> T enter(String label) {
        return app.open(app.click(hub, AppTestSupport.row(entries, label)));
    }

    private static List<String> table(android.app.Activity screen) {
        return AppTestSupport.texts(screen.findViewById(R.id.ll_table_container));
    }

    @Test
    public void theForbiddenTimesAreListedAndFilteredByAccessType() {
        String list = "hardware/gateForbid/list";
        app.server.seed("hardware/gateForbid", JSONObject.parseObject("{\"accessTypeEnums\":[{\"value\":1,\"text\":\"禁止进入\"},{\"value\":2,\"text\":\"禁止离开\"}],"
                + "\"typeEnums\":[{\"value\":1,\"text\":\"学生\"}]}"));
        app.server.seed(list, JSONObject.parseObject("{\"page\":{\"rows\":[{\"id\":8,\"beginTime\":\"2024-05-01 08:00\",\"endTime\":\"2024-05-01 12:00\","
                + "\"type\":1,\"names\":\"一年级\",\"accessType\":2}]}}"));
        GateForbidListActivity screen = enter("校园出入禁止设置");
        app.await(() -> table(screen).contains("一年级"));
        assertTrue(table(screen).containsAll(Arrays.asList("2024-05-01 08:00", "学生", "禁止离开")));

        screen.findViewById(R.id.tv_type).performClick();
        app.choose("禁止进入");
        app.await(() -> app.server.posts(list).size() == 2);
        assertEquals("1", app.server.posts(list).get(1).form.get("accessType"));
        assertEquals("1", app.server.posts(list).get(1).form.get("pageNumber"));
    }
}

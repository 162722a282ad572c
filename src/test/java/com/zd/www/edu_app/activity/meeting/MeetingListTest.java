package com.zd.www.edu_app.activity.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeetingListTest {
    private AppTestSupport app;
    private MeetingListActivity meetings;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcActivity/getMyActivityInfo", JSONArray.parseArray(
                "[{\"id\":7,\"name\":\"教研会\",\"place\":\"三楼会议室\",\"content\":\"期中总结\",\"activity_datetime\":\"2024-05-10 15:00\",\"status\":2}]"));
        meetings = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 104), "会议管理");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void trial() {
        System.out.println("TEXTS " + AppTestSupport.texts(meetings.getWindow().getDecorView()));
    }
}

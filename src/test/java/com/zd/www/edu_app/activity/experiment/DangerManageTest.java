package com.zd.www.edu_app.activity.experiment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 危化品管理: the hazardous chemicals' requests, stocked without a return. */
@RunWith(RobolectricTestRunner.class)
public class DangerManageTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcDangerousChemical/recordList", JSONObject.parseObject("{\"rows\":[{\"id\":8,\"receive_teacher_name\":\"王老师\","
                + "\"purpose\":\"化学实验\",\"receive_status\":2,\"receive_status_str\":\"已领取\",\"canCheckRecord\":true}]}"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aTakenRequestIsCheckedOutWithoutReturn() {
        DangerManageActivity screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 743), "危化品管理");
        ViewPager pager = screen.findViewById(R.id.viewpager);
        View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView();
        app.await(() -> !app.server.posts("dcDangerousChemical/recordList").isEmpty());
        app.tapCell(page.findViewById(R.id.ll_table_container), "化学实验");
        app.choose("无回收盘点");
        app.confirm();
        app.await(() -> !app.server.posts("dcDangerousChemical/checkOutDetailDirectly").isEmpty());
        assertEquals(8, ((JSONObject) app.server.posts("dcDangerousChemical/checkOutDetailDirectly").get(0).data()).getIntValue("id"));
    }
}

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

/** 我登记的家属: the family members with their sex and status named from the server's codes, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MyPersonFamilyTest {
    private static final String LIST = "person/myPersonFamily/list";
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theFamilyIsListedWithNamedCodesAndOneIsDeleted() {
        app.server.seed("person/myPersonFamily", JSONObject.parseObject("{\"sexEnums\":[{\"value\":1,\"text\":\"男\"},{\"value\":2,\"text\":\"女\"}],"
                + "\"statusEnums\":[{\"value\":0,\"text\":\"待审核\"},{\"value\":1,\"text\":\"已通过\"}]}"));
        app.server.seed(LIST, JSONObject.parseObject("{\"values\":[{\"id\":7,\"name\":\"张小红\",\"sex\":2,\"status\":1,"
                + "\"identityNo\":\"110101201001010022\",\"mobile\":\"13800000000\"}]}"));
        MyPersonFamilyActivity screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3)), "我登记的家属");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "张小红")).containsAll(Arrays.asList("女", "已通过", "110101201001010022", "13800000000")));

        AppTestSupport.row(list, "张小红").findViewById(R.id.btn_delete).performClick();
        assertTrue(AppTestSupport.dialogTexts().contains("确认删除家属?"));
        app.confirm();
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals("7", app.server.posts("person/myPersonFamily/delete").get(0).form.get("id"));
    }
}

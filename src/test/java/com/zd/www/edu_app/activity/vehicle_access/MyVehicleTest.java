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

/** 我登记的车辆: the vehicles with their plate, type, colour and status named from the server's codes, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MyVehicleTest {
    private static final String LIST = "park/myVehicle/list";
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
    public void theVehiclesAreListedWithNamedCodesAndOneIsDeleted() {
        app.server.seed("park/myVehicle", JSONObject.parseObject("{\"plateTypeEnums\":[{\"value\":1,\"text\":\"小型汽车\"}],"
                + "\"plateColorEnums\":[{\"value\":2,\"text\":\"蓝牌\"}],\"vehicleTypeEnums\":[{\"value\":3,\"text\":\"轿车\"}],"
                + "\"vehicleColorEnums\":[{\"value\":4,\"text\":\"白色\"}],\"statusEnums\":[{\"value\":1,\"text\":\"已通过\"}]}"));
        app.server.seed(LIST, JSONObject.parseObject("{\"values\":[{\"id\":5,\"plateNo\":\"粤A12345\",\"plateType\":1,\"plateColor\":2,"
                + "\"type\":3,\"color\":4,\"status\":1,\"owner\":\"王老师\",\"drivingLicense\":\"f/license.png\"}]}"));
        MyVehicleActivity screen = app.openFunction(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3)), "我登记的车辆");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "粤A12345"))
                .containsAll(Arrays.asList("小型汽车", "蓝牌", "轿车", "白色", "已通过", "王老师", "已上传", "未上传")));

        AppTestSupport.row(list, "粤A12345").findViewById(R.id.btn_delete).performClick();
        assertTrue(AppTestSupport.dialogTexts().contains("确认删除车辆?"));
        app.confirm();
        app.await(() -> app.server.posts(LIST).size() == 2);
        assertEquals("5", app.server.posts("park/myVehicle/delete").get(0).form.get("id"));
    }
}

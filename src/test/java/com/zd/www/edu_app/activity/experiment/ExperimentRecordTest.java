package com.zd.www.edu_app.activity.experiment;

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

/** 实验管理: the experiments of the chosen term, each with the equipment it used. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentRecordTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcExperiment/getSearchCondition", JSONObject.parseObject("{\"grades\":[],\"types\":[],\"classes\":{},"
                + "\"experiments\":{},\"schoolYearTerm\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"selected\":true,"
                + "\"yearTermText\":\"2024学年第一学期\"}]}"));
        app.server.seed("dcExperiment/getExperimentRecordList", JSONObject.parseObject("{\"rows\":[{\"id\":71,\"experiment_name\":\"酸碱中和\","
                + "\"teacher_name\":\"王老师\",\"status\":1}]}"));
        app.server.seed("dcExperiment/equipList", JSONObject.parseObject("{\"rows\":[{\"id\":3,\"asset_name\":\"烧杯\",\"num\":10,\"rest\":\"10\"}]}"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void anExperimentShowsItsEquipment() {
        ExperimentRecordActivity screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 209), "实验管理");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        app.await(() -> list.getAdapter().getItemCount() == 1);
        JSONObject asked = (JSONObject) app.server.posts("dcExperiment/getExperimentRecordList").get(0).data();
        assertEquals(2024, asked.getIntValue("year"));
        assertEquals(1, asked.getIntValue("term"));
        ExperimentDeviceRecordActivity equipment = app.open(app.click(screen, AppTestSupport.row(list, "酸碱中和").findViewById(R.id.btn_device_record)));
        RecyclerView devices = equipment.findViewById(R.id.recyclerView);
        app.await(() -> devices.getAdapter().getItemCount() == 1);
        assertEquals(71, ((JSONObject) app.server.posts("dcExperiment/equipList").get(0).data()).getIntValue("recordId"));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(devices, "烧杯")).contains("10"));
    }
}

package com.zd.www.edu_app.activity.table_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.MainActivity;
import com.zd.www.edu_app.utils.FunctionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 表格任务发布: the published tasks, their fill status, edit and delete; a task without a name is refused. */
@RunWith(RobolectricTestRunner.class)
public class TableTaskListTest {
    private AppTestSupport app;
    private TableTaskListActivity screen;
    private View table;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        app.server.seed("dcTableTask/list", JSONObject.parseObject("{\"rows\":[{\"id\":61,\"name\":\"期中家访\",\"table_name\":\"家访表\","
                + "\"table_type\":4,\"begin_time\":\"2024-11-01 08:00:00\",\"end_time\":\"2024-11-08 18:00:00\"}]}"));
        MainActivity main = app.login("teacher", "secret", new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 115);
        // No menu tab lists this entry: it is handed to FunctionUtil by its label, as the menus do.
        FunctionUtil.handleJump(main, "表格任务发布");
        screen = app.open(app.nextStarted(main));
        table = screen.findViewById(R.id.ll_table_container);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("期中家访"));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aPublishedTaskShowsItsFillStatusAndIsDeleted() {
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(Arrays.asList("家访表", "教师表", "2024-11-01", "2024-11-08")));
        app.server.seed("dcTableTask/taskDetailList", JSONObject.parseObject("{\"rows\":[{\"op_name\":\"李老师\",\"done\":true,\"op_date\":\"2024-11-02\"},"
                + "{\"op_name\":\"赵老师\",\"done\":false}]}"));
        app.server.seed("dcTableTask/deleteById", new JSONObject());

        app.tapText(table, "期中家访");
        app.choose("填写情况");
        app.await(() -> AppTestSupport.shown("赵老师"));
        assertEquals(61, ((JSONObject) app.server.posts("dcTableTask/taskDetailList").get(0).data()).getIntValue("task_id"));
        assertTrue(AppTestSupport.texts(AppTestSupport.popupWith(R.id.ll_fill_status_table).findViewById(R.id.ll_fill_status_table))
                .containsAll(Arrays.asList("李老师", "已填写", "2024-11-02", "未填写")));
        AppTestSupport.popupWith(R.id.ll_fill_status_table).findViewById(R.id.btn_close).performClick();

        app.tapText(table, "期中家访");
        app.choose("删除");
        app.confirm();
        app.await(() -> !app.server.posts("dcTableTask/deleteById").isEmpty());
        assertEquals(61, ((JSONObject) app.server.posts("dcTableTask/deleteById").get(0).data()).getIntValue("id"));
        app.await(() -> app.server.posts("dcTableTask/list").size() == 2);
    }

    @Test
    public void aTaskIsEditedAndANamelessOneRefused() {
        app.server.seed("dcTableTask/edit", JSONObject.parseObject("{\"name\":\"期中家访\",\"table_id\":12,\"table_type\":4,"
                + "\"begin_time\":\"2024-11-01\",\"end_time\":\"2024-11-08\",\"op_name\":\"李老师\",\"op_id\":\"7\"}"));
        app.server.seed("dcTableTask/findKeyword", new JSONArray());
        app.server.seed("dcTableTask/update", new JSONObject());
        app.tapText(table, "期中家访");
        app.choose("修改");
        TableTaskDetailActivity form = app.open(app.nextStarted(screen));
        assertEquals("61", ((JSONObject) app.server.posts("dcTableTask/edit").get(0).data()).getString("id"));
        EditText name = form.findViewById(R.id.et_task_name);
        app.await(() -> "期中家访".contentEquals(name.getText()));

        name.setText("");
        form.findViewById(R.id.btn_submit).performClick();
        app.idle();
        assertEquals("请填写任务名称", ShadowToast.getTextOfLatestToast());

        name.setText("期末家访");
        form.findViewById(R.id.btn_submit).performClick();
        app.confirm();
        app.await(() -> !app.server.posts("dcTableTask/update").isEmpty());
        JSONObject sent = (JSONObject) app.server.posts("dcTableTask/update").get(0).data();
        assertEquals("期末家访", sent.getString("name"));
        assertEquals(12, sent.getIntValue("table_id"));
        assertEquals("7", sent.getString("op_id"));
        app.await(form::isFinishing);
    }
}

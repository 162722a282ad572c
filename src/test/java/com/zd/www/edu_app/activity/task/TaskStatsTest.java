/*
 * Covers the statistics screen reached from the 任务统计 menu under Robolectric. setUp logs in, opens
 * the task picker, waits for its items and opens task t1. It keeps the filter popup, which starts
 * with no publish item chosen. statsPage supplies two publish items and two settings: setting 3
 * leads to the per-subject list for project 11, and setting 4 leads to formula tables. Choosing a
 * publish item fetches the current setting's options through getStatsSelect, and submitting the
 * filter loads either the subject table or the per-formula tables.
 */
package com.zd.www.edu_app.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 任务统计: a task's statistics for the chosen publish items, by subject or by formula table. */
@RunWith(RobolectricTestRunner.class)
public class TaskStatsTest {
    private AppTestSupport app;
    private TaskListForStatsActivity stats;
    /**
     * The filter popup that setUp keeps; every test works through it.
     */
    private Dialog filter;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The reply is keyed by category name, and each key holds a list of tasks.
        app.server.seed("dcTask/getTaskListForStats", JSONObject.parseObject("{\"教学常规\":[{\"id\":\"t1\",\"name\":\"教案检查\",\"icon_path\":\"{}\"}]}"));
        // taskStatsSettings is itself a JSON string inside the reply, hence the double escaping.
        // Setting 3 takes project 11 from relation_id, and its formula 次数 with unit 次 later heads
        // a column as 次数(次). Setting 4 holds table formulas whose columns carry a seq.
        app.server.seed("dcTask/statsPage", JSONObject.parseObject("{\"subjectTypeName\":\"教师\",\"publishList\":[{\"id\":\"p1\",\"name\":\"2024春季\"},"
                + "{\"id\":\"p2\",\"name\":\"2024秋季\"}],\"taskStatsSettings\":\"[{\\\"id\\\":3,\\\"name\\\":\\\"填写次数\\\",\\\"type\\\":0,\\\"relation_id\\\":11,"
                + "\\\"taskFormulaBeans\\\":[{\\\"name\\\":\\\"次数\\\",\\\"seq\\\":1,\\\"unit_value\\\":\\\"次\\\"}]},{\\\"id\\\":4,\\\"name\\\":\\\"汇总表\\\",\\\"type\\\":1,"
                + "\\\"taskFormulaForTableBeans\\\":[{\\\"columnsInfo\\\":[{\\\"column_name\\\":\\\"合格\\\",\\\"seq\\\":2,\\\"unit_value\\\":\\\"\\\"}]}]}]\"}"));
        // The options offer one label, 教研组, with a single choice, g1 语文组, which is sent as ["g1"]
        // when nothing else is picked.
        app.server.seed("dcTask/getStatsSelect", JSONObject.parseObject("{\"group\":false,\"subjectTypeName\":\"教师\",\"taskProjectAuth\":"
                + "{\"type\":{\"value\":2,\"labels\":[\"教研组\"]},\"datas\":[{\"id\":\"g1\",\"name\":\"语文组\"}]}}"));
        app.server.seed("dcTask/getStatsListForSubject", JSONObject.parseObject("{\"rows\":[{\"name\":\"王老师\",\"dataMap\":{\"1\":\"3\"}}]}"));
        SelectTaskActivity select = app.openMenu(app.login("teacher", "secret",
                new JSONObject().fluentPut("type", 3).fluentPut("name", "王老师"), 110), "任务统计");
        RecyclerView tasks = select.findViewById(R.id.recyclerView);
        // The picker fills asynchronously, and the test waits for two adapter items before
        // tapping.
        app.await(() -> tasks.getAdapter().getItemCount() == 2);
        stats = app.open(app.click(select, AppTestSupport.row(tasks, "教案检查")));
        assertEquals("t1", TaskTests.sent(app, "dcTask/statsPage", 0).getString("task_type_id"));
        filter = AppTestSupport.popupWith(R.id.tv_statistics);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Ticks the first publish item (2024春季) in the multi-choice dialog and confirms it. */
    private void choosePublish() {
        filter.findViewById(R.id.tv_publish).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Ticks index 0, 2024春季, directly on the dialog, then presses the positive action to
        // confirm.
        dialog.setSelectedIndices(new Integer[]{0});
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Lets the options request that follows the choice complete.
        app.idle();
    }

    @Test
    public void aSubjectStatisticIsShownForTheChosenPublishItemAndOption() {
        // With no publish item chosen, submitting only shows 请先选择发布项 and sends no subject request.
        filter.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先选择发布项", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.posts("dcTask/getStatsListForSubject").isEmpty());

        choosePublish();
        // No statistic was picked, so options are fetched for the first setting, 3, and publish
        // p1.
        assertEquals("p1", TaskTests.sent(app, "dcTask/getStatsSelect", 0).getString("publishId"));
        assertEquals(3, TaskTests.sent(app, "dcTask/getStatsSelect", 0).getIntValue("settingId"));
        assertTrue(AppTestSupport.texts(filter.findViewById(R.id.ll_options)).containsAll(Arrays.asList("教研组", "语文组")));
        filter.findViewById(R.id.btn_submit).performClick();
        LinearLayout table = stats.findViewById(R.id.ll_table_container_subject);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("王老师"));
        JSONObject asked = TaskTests.sent(app, "dcTask/getStatsListForSubject", 0);
        assertEquals("p1", asked.getString("publish_id"));
        // The subject request carries publish p1, project 11 from relation_id, and the options as
        // ["g1"].
        assertEquals(11, asked.getIntValue("project_id"));
        assertEquals("[\"g1\"]", asked.getString("selects"));
        // Headers begin with subjectTypeName 教师, then one column per formula as name(unit).
        // dataMap key 1 matches the formula's seq 1, so the cell shows 3.
        assertTrue(AppTestSupport.laidOutTexts(table).containsAll(Arrays.asList("教师", "次数(次)", "3")));
    }

    @Test
    public void aSettingWithoutOptionsSendsNoOldSelects() {
        choosePublish();
        // Options are reseeded with no choices before the setting is picked again. selects must
        // then go out as [], not the earlier ["g1"].
        app.server.seed("dcTask/getStatsSelect", JSONObject.parseObject("{\"group\":false,\"subjectTypeName\":\"教师\",\"taskProjectAuth\":"
                + "{\"type\":{\"value\":2,\"labels\":[\"教研组\"]},\"datas\":[]}}"));
        filter.findViewById(R.id.tv_statistics).performClick();
        app.choose("填写次数");
        // Picking the setting refetches its options, so the test waits for the second post before
        // submitting.
        app.await(() -> app.server.posts("dcTask/getStatsSelect").size() == 2);
        filter.findViewById(R.id.btn_submit).performClick();
        app.await(() -> !app.server.posts("dcTask/getStatsListForSubject").isEmpty());
        assertEquals("[]", TaskTests.sent(app, "dcTask/getStatsListForSubject", 0).getString("selects"));
    }

    @Test
    public void aParentWithChildrenIsPickedUnderOneLabel() {
        // Here 语文组 has a child, 高一. Choosing the parent by name under the one label must still let
        // the subject list load.
        app.server.seed("dcTask/getStatsSelect", JSONObject.parseObject("{\"group\":false,\"subjectTypeName\":\"教师\",\"taskProjectAuth\":"
                + "{\"type\":{\"value\":2,\"labels\":[\"教研组\"]},\"datas\":[{\"id\":\"g1\",\"name\":\"语文组\","
                + "\"children\":[{\"id\":7,\"name\":\"高一\"}]}]}}"));
        choosePublish();
        ((ViewGroup) filter.findViewById(R.id.ll_options)).getChildAt(0).findViewById(R.id.tv_value).performClick();
        app.choose("语文组");
        filter.findViewById(R.id.btn_submit).performClick();
        LinearLayout table = stats.findViewById(R.id.ll_table_container_subject);
        app.await(() -> AppTestSupport.laidOutTexts(table).contains("王老师"));
    }

    @Test
    public void aFormulaTableStatisticIsShownPerFormula() {
        // The table reply is keyed by index, and each entry has a name and rows. dataMap key 2
        // matches the seq 2 of column 合格, so 5 lands under 合格.
        app.server.seed("dcTask/getStatsListForTable", JSONObject.parseObject("{\"0\":{\"name\":\"合格统计\",\"dataList\":[{\"name\":\"王老师\",\"dataMap\":{\"2\":5}}]}}"));
        choosePublish();
        filter.findViewById(R.id.tv_statistics).performClick();
        app.choose("汇总表");
        filter.findViewById(R.id.btn_submit).performClick();
        LinearLayout tables = stats.findViewById(R.id.ll_table_container_meta);
        app.await(() -> AppTestSupport.laidOutTexts(tables).contains("王老师"));
        // The formula request names stats setting 4, and the per-subject endpoint is never posted
        // for this setting.
        assertEquals(4, TaskTests.sent(app, "dcTask/getStatsListForTable", 0).getIntValue("stats_setting_id"));
        assertTrue(AppTestSupport.laidOutTexts(tables).containsAll(Arrays.asList("合格统计", "合格", "5")));
        assertTrue(app.server.posts("dcTask/getStatsListForSubject").isEmpty());
    }

    @Test
    public void aFormulaTableWithoutRowsShowsOnlyItsTitles() {
        // With an empty dataList, the table still lays out its name 合格统计 and its column header 合格.
        app.server.seed("dcTask/getStatsListForTable", JSONObject.parseObject("{\"0\":{\"name\":\"合格统计\",\"dataList\":[]}}"));
        choosePublish();
        filter.findViewById(R.id.tv_statistics).performClick();
        app.choose("汇总表");
        filter.findViewById(R.id.btn_submit).performClick();
        LinearLayout tables = stats.findViewById(R.id.ll_table_container_meta);
        app.await(() -> AppTestSupport.laidOutTexts(tables).containsAll(Arrays.asList("合格统计", "合格")));
    }
}

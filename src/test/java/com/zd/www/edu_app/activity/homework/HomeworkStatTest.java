/*
 * Drives the homework statistics screen under Robolectric against seeded server replies. setUp
 * seeds the filter parameters and one statistics row, logs in as a teacher and opens the screen
 * from the menu. Each test first waits for the filter popup and then submits it through search,
 * which blocks until the list holds the single seeded row; only after that can rows be clicked or
 * the posted request be read. The tests check the request fields built from the popup's choices,
 * the popup listing who submitted, and the intent that opens a teacher's homework list.
 */
package com.zd.www.edu_app.activity.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.AppTestSupport;
import com.zd.www.edu_app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 考试/作业统计: the statistics by term and dimension, the name lists and a teacher's homework. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkStatTest {
    private AppTestSupport app;
    private HomeworkStatActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        app = new AppTestSupport();
        // The first term and the first dimension in these lists are what the popup starts with;
        // the grade list matters only once 按年级 is chosen.
        app.server.seed("dcHomework/homeworkStatisticsParams", JSONObject.parseObject("{"
                + "\"yearTermList\":[{\"schoolYear\":2024,\"schoolTerm\":1,\"yearTermText\":\"2024学年第一学期\"}],"
                + "\"searchTypeList\":[{\"id\":1,\"name\":\"按教师\"},{\"id\":2,\"name\":\"按年级\"}],"
                + "\"gradeList\":[{\"id\":3,\"name\":\"高一\"}]}"));
        // One row with one homework, one submitter and zero checked; the counts of 1 are what the
        // first test looks for among the row's texts.
        app.server.seed("dcHomework/homeworkStatistics", JSONObject.parseArray("[{\"relationName\":\"王老师\","
                + "\"homeworkCount\":1,\"commitCount\":1,\"checkedCount\":0,\"commitStuList\":[{\"name\":\"小明\"}],"
                + "\"homeworkVoList\":[{\"homeworkId\":21,\"content\":\"背诵课文\"}]}]"));
        screen = app.openMenu(app.login("teacher", "secret", new JSONObject().fluentPut("type", 3), 724), "考试/作业统计");
        list = screen.findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The filter popup, which the screen opens with the first term and dimension chosen. */
    private android.app.Dialog awaitFilter() {
        // Waits on the term text rather than on the dialog, so the popup counts as ready only once
        // the parameters reply has filled it.
        app.await(() -> AppTestSupport.dialogTexts().contains("2024学年第一学期"));
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private void search(android.app.Dialog filter) {
        filter.findViewById(R.id.btn_submit).performClick();
        // Any test that clicks a row must come through here, because the row exists only once the
        // statistics reply is bound to the list.
        app.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theStatisticsAreAskedForTheChosenTermAndGrade() {
        android.app.Dialog filter = awaitFilter();
        filter.findViewById(R.id.tv_type).performClick();
        app.choose("按年级");
        filter.findViewById(R.id.tv_grade).performClick();
        app.choose("高一");
        search(filter);
        JSONObject sent = (JSONObject) app.server.posts("dcHomework/homeworkStatistics").get(0).data();
        // 按年级 has id 2 in the seeded dimension list and 高一 has id 3, so the request carries ids,
        // not names.
        assertEquals(2, sent.getIntValue("searchType"));
        assertEquals(2024, sent.getIntValue("schoolYear"));
        assertEquals(3, sent.getIntValue("gradeId"));
        assertTrue(AppTestSupport.texts(AppTestSupport.row(list, "王老师")).contains("1"));
    }

    @Test
    public void theSubmittedCountListsWhoSubmitted() {
        search(awaitFilter());
        AppTestSupport.row(list, "王老师").findViewById(R.id.ll_commit).performClick();
        app.idle();
        assertTrue(AppTestSupport.dialogTexts().contains("已提交人员名单"));
        assertTrue(AppTestSupport.dialogTexts().contains("小明"));
    }

    @Test
    public void theHomeworkCountOpensTheTeachersHomework() {
        search(awaitFilter());
        // click returns the intent started by the row's homework cell; its title is the row's
        // relationName followed by 的作业列表.
        Intent homework = app.click(screen, AppTestSupport.row(list, "王老师").findViewById(R.id.ll_homework));
        assertEquals("王老师的作业列表", homework.getStringExtra("title"));
        HomeworkList4StatActivity homeworkList = app.open(homework);
        RecyclerView rows = homeworkList.findViewById(R.id.recyclerView);
        View row = AppTestSupport.row(rows, "背诵课文");
        // The homework row hands on the homeworkId seeded in homeworkVoList; the default of -1
        // makes a missing extra fail the check.
        assertEquals(21, app.click(homeworkList, row).getIntExtra("homeworkId", -1));
    }
}
